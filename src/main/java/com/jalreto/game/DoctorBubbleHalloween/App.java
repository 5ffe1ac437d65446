/*
 * Boots the game activity: it scales text to the screen, registers the stages, builds the shared
 * paints, button bitmaps and sound, loads saved progress, then shows the menu. Its static fields
 * are the state the stages share, such as progress, best scores and the loss streak, so they hold
 * values only after onCreate has run.
 */
package com.jalreto.game.DoctorBubbleHalloween;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;

import com.jalreto.game.engine.AppParameters;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameStage;
import com.jalreto.game.engine.Label;
import com.jalreto.game.engine.Sound;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class App extends Game {

	/**
	 * Screen width over 320; a 480-pixel-wide buffer gives 1.5, so a size 20 paint draws at 30
	 * pixels.
	 */
	public static float multiplier;
	public static String gfxlang;
	public static Bitmap bmBtnNormal, bmBtnDown;
	public static Paint paintDialogTitle, paintDialog, paintMedium, paintAlignLeft, paintAlignLeftSmall, paintTitle, paintTitleStroke, paintGreen, paintHelp;
	public static int maxPack, maxLevel;
	public static HashMap<Integer, ClassScore> scoresClassic, scoresExtreme;
	public static ArrayList<Integer> unlockedHelp;
	public static int loseStreak;
	public static Sound sndHurry;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be set before the newPaint calls, which scale every text size by it.
		multiplier = mBufferWidth / 320f;
		gfxlang = Locale.getDefault().getLanguage();
		// The index in this array is the number given to setStage: 1 menu, 2 play, 3 win, 4
		// survival failure, 8 help; slots 0 and 7 hold no stage.
		init(new AppParameters(), KHD.OFFSETS, KHD.SIZES, new GameStage[] { null, new StageMenu(), new StagePlay(), new StageWin(), new StageFailSurvival(),
				new StageSettings(), new StageStats(), null, new StageHelp(), new StageLevelSelect(), new StageCompleted() });
		bmBtnNormal = getBitmap(156);
		bmBtnDown = getBitmap(157);
		paintDialogTitle = newPaint(Color.WHITE, 34, Paint.Align.CENTER);
		paintDialog = newPaint(Color.WHITE, 26, Paint.Align.CENTER);
		paintMedium = newPaint(Color.WHITE, 20, Paint.Align.CENTER);
		paintAlignLeft = newPaint(Color.WHITE, 22, Paint.Align.LEFT);
		paintAlignLeftSmall = newPaint(Color.WHITE, 16, Paint.Align.LEFT);
		paintTitle = newPaint(Color.rgb(255, 140, 0), 44, Paint.Align.CENTER);
		paintGreen = newPaint(Color.GREEN, 44, Paint.Align.CENTER);
		paintHelp = newPaint(Color.WHITE, 18, Paint.Align.CENTER);
		// Same size as the title and green paints, so its outline matches their glyphs.
		paintTitleStroke = newPaint(Color.BLACK, 44, Paint.Align.CENTER);
		paintTitleStroke.setStyle(Paint.Style.STROKE);
		paintTitleStroke.setStrokeWidth(5);
		sndHurry = new Sound(189);
		ManagerItems.init();
		ManagerHelp.init();
		ManagerProgress.load();
		setStage(1);
	}

	private static Paint newPaint(int color, int size, Paint.Align align) {
		Paint p = Label.getDefaultPaint();
		p.setColor(color);
		p.setTextSize(size * multiplier);
		p.setTextAlign(align);
		return p;
	}
}
