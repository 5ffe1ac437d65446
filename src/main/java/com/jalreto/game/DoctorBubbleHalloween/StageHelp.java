/*
 * Shows help as a horizontally paged gallery with one page per tip: ManagerHelp.TIPS fixed tips
 * followed by one page per App.unlockedHelp entry. The inner MyGallery reads the outer stage's dot
 * bitmaps and its isLeaving flag. When isLeaving is set, drawing, actions and rendering are all
 * skipped. onLeave raises that flag and then frees every help image. Back returns to the stage
 * stored in previous.
 */
package com.jalreto.game.DoctorBubbleHalloween;

import android.graphics.Bitmap;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameStage;

public class StageHelp extends GameStage{

	private class MyGallery extends MiniGallery {

		@Override
		protected int getItemWidth() {
			return Game.mBufferWidth;
		}

		@Override
		protected int getItemHeight() {
			return LayoutUtils.s(140);
		}

		@Override
		protected int getSelectorWidth() {
			return LayoutUtils.s(24);
		}

		@Override
		protected int getItemCount() {
			// One page for each fixed tip plus one for each unlocked entry, so TIPS 5 with 2
			// unlocked gives 7 pages.
			return ManagerHelp.TIPS+App.unlockedHelp.size();
		}


		@Override
		protected synchronized void onDrawSelector(int pos, int x, int y, boolean b) {
			// The dot's y is fixed near the bottom of the buffer; the y argument is not used.
			if(!isLeaving)
				Game.drawBitmap((b ? dotSelected : dotNormal), x, Game.mBufferHeight - LayoutUtils.s(80), LayoutUtils.s(16), LayoutUtils.s(16));
			
		}

		@Override
		protected synchronized void onDrawItem(int pos, int x, int y, boolean selected) {
			if(!isLeaving)
				try{
					
					Bitmap bck = Game.getBitmap(66);
					// Pages below TIPS use pos as the item index. Later pages use TIPS +
					// unlockedHelp.get(pos - TIPS) - ManagerItems.COLOR_COUNT, so an unlocked
					// value of COLOR_COUNT + 2 maps to item TIPS + 2. The same mapping is repeated
					// for title and text.
					Bitmap hlp = Game.getBitmap(ManagerHelp.items.get((pos>=ManagerHelp.TIPS)?ManagerHelp.TIPS+App.unlockedHelp.get(pos-ManagerHelp.TIPS)-ManagerItems.COLOR_COUNT:pos).getImage());
					// The background bitmap is centred on the page's horizontal offset x.
					Game.drawBitmap(Game.getBitmap(66), Game.mBufferCW+x-bck.getWidth()/2, y+LayoutUtils.s(26));
					// The title scales x through LayoutUtils.s and uses a fixed y, unlike the
					// other draw calls, which use x and y as given.
					Game.drawText(ManagerHelp.items.get((pos>=ManagerHelp.TIPS)?ManagerHelp.TIPS+App.unlockedHelp.get(pos-ManagerHelp.TIPS)-ManagerItems.COLOR_COUNT:pos).getTitle(), LayoutUtils.s(x) + Game.mBufferCW, LayoutUtils.s(80), App.paintHelp);
					Game.drawTextLine(ManagerHelp.items.get((pos>=ManagerHelp.TIPS)?ManagerHelp.TIPS+App.unlockedHelp.get(pos-ManagerHelp.TIPS)-ManagerItems.COLOR_COUNT:pos).getText(), Game.mBufferCW + x, y + LayoutUtils.s(220), Game.mBufferWidth - LayoutUtils.s(40), App.paintHelp);
					Game.drawBitmap(hlp, Game.mBufferCW + x - hlp.getWidth()/ 2, y + LayoutUtils.s(30));
					
				}catch (Exception ex){
					// failures while drawing a page are ignored
				}
		}

		@Override
		protected void onItemSelected(int pos) {
			
		}

	}

	private Bitmap dotNormal;
	private Bitmap dotSelected;
	private MyGallery gallery;
	private LayHelp helpLayer = new LayHelp();
	/**
	 * onEnter resets this to 1 on every entry, so back then returns to stage 1.
	 */
	public static int previous;
	private boolean isLeaving;
	
	@Override
	public void onBackButton() {
		Game.setStage(previous);   
	}

	@Override
	public void onInitialize() {
		dotSelected = Game.getBitmap(168);
		dotNormal = Game.getBitmap(167);
		gallery = new MyGallery();
		gallery.setPageTopPadding(LayoutUtils.s(30));
		gallery.setTop(LayoutUtils.s(80));
	}
	
	@Override
	public void onEnter() {
		super.onEnter();
		previous = 1;
		// Cleared on entry so that pages draw again after a previous onLeave set the flag.
		isLeaving = false;
		Game.showAds();
		gallery.reset();
		helpLayer.onEnter();		
	}
	
	@Override
	public synchronized void onLeave(){
		super.onLeave();
		// The flag is raised before clear() frees the help images, so later render and draw calls
		// skip those bitmaps.
		isLeaving=true;
		helpLayer.onLeave();
		clear();
	}

	@Override
	public void onAction() {
		// Input reaches the layer and the gallery only once helpLayer reports ready.
		if (helpLayer.isReady() && !isLeaving) {
			helpLayer.onAction();
			gallery.onAction();
		}

	}

	@Override
	public void onRender() {
		if (!isLeaving) {
			helpLayer.onRender();
			gallery.onRender();
		}
	}

	/**
	 * Frees the image of every help item by its id, locked or not, then requests garbage
	 * collection.
	 */
	public void clear() {
		for(int i=0;i<ManagerHelp.items.size();i++){
			Game.freeBitmap(ManagerHelp.items.get(i).getImage());
		}
		System.gc();
	}
		

}
