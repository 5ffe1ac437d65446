/*
 * Draws one bitmap stretched to a w by h box with its top-left corner at x,y. Any change of bitmap
 * or position rebuilds the matrix that onRender passes to Game.drawBitmap. onAction does nothing.
 */
package com.jalreto.game.engine.objects;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;

/** C'est un {@link GameObject} sans mouvement, il peut être agrandir ou rétrécis. */
public class MSprite extends GameObject {

    Bitmap bitmap;
    Matrix matrix;
    Paint paint;

    /**
     * Création du sprite.
     * 
     * @param id
     *            Bitmap à afficher.
     */
    public MSprite(int id, int x, int y, int w, int h) {
        bitmap = Game.getBitmap(id);
        // The constructor takes x and y as the box's center and stores them as its top-left
        // corner. For example, x=100 and w=40 give 80.
        this.x = x - (w / 2);
        this.y = y - (h / 2);
        this.w = w;
        this.h = h;
        paint = new Paint();
        paint.setAntiAlias(Game.getAliasing());
        paint.setFilterBitmap(Game.getAliasing());
        resetMatrix();
    }

    public MSprite setAlpha(int a) {
        paint.setAlpha(a);
        return this;
    }
    
    public void setBitmap(Bitmap b) {
        this.bitmap = b;
        resetMatrix();
    }

    public void setBitmap(int i) {
        bitmap = Game.getBitmap(i);
        resetMatrix();
    }

    @Override
    public void onAction() {

    }

    private void resetMatrix() {
        if (bitmap != null) {
            matrix = new Matrix();
            // The scale fits the bitmap to w by h, so a 50x25 bitmap in a 100x50 box scales by 2
            // on both axes; the translation then moves it to x,y. With a null bitmap the previous
            // matrix is kept.
            matrix.preScale(w / (float) bitmap.getWidth(), h / (float) bitmap.getHeight());
            matrix.postTranslate(x, y);
        }
    }

    /**
     * Unlike the constructor, the value is used as the top-left corner as it is.
     */
    public void setX(float p) {
        super.setX(p);
        resetMatrix();
    }

    public void setY(float p) {
        super.setY(p);
        resetMatrix();
    }

    @Override
    public void onRender() {
        Game.drawBitmap(bitmap, matrix, paint);
    }

}
