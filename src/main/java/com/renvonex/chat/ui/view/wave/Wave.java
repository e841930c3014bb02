/*
 * Holds one wave's settings and a reusable Path that buildPath resets and refills on each call,
 * storing the clamped amplitude in currentAmplitude. The shape runs from y zero down to a baseline
 * at top minus the amplitude, follows a sine curve across width h, and closes back at y zero.
 */
package com.renvonex.chat.ui.view.wave;

import android.graphics.Path;

public class Wave {

    public Path path;
    public int phase;
    public float frequency;
    public float amplitudeRatio;
    public int currentAmplitude;
    public int waveCount;

    public float height;
    public float width;
    public float padding;

    public Wave(int offset, int width, int height, float padding, float amplitudeRatio, int amplitude) {
        // The amplitude argument is kept in waveCount and offset in frequency; buildPath reads
        // waveCount.
        this.waveCount = amplitude;
        this.frequency = offset;
        this.amplitudeRatio = amplitudeRatio;
        this.width = width;
        this.height = height;
        this.padding = padding;
        path = new Path();
    }


    public Path buildPath(int h, int top, boolean showWave, float sinks) {
        int spaceX = Util.dp2px(1.0F);

        if (spaceX < 1) {
            spaceX = 1;
        }
        int x = 0;

        int calC = (int) (amplitudeRatio * waveCount);
        if (showWave) {
            // The amplitude may not exceed the part of the height that is not sunk
            float maxAmplitude = Math.max(0.0F, 1.0F - sinks) * top;
            // For example, top 100 and sinks 0.3 cap the amplitude at 70.
            if (calC > maxAmplitude) {
                calC = (int) maxAmplitude;
            }
        }

        currentAmplitude = calC;
        path.reset();

        path.moveTo(x, 0.0F);
        float baseY = top - calC;
        path.lineTo(x, baseY);

        if (calC > 0) {
            // Two full sine periods across the width
            for (int i = spaceX; i < h; i += spaceX) {
                // With h 400, the first crest, y = baseY - calC, falls at x 50.
                path.lineTo(i, baseY - (float) calC * (float) Math.sin(i * (4 * Math.PI) / h));
            }
        }

        path.lineTo(h, baseY);
        path.lineTo(h, 0.0F);
        path.close();

        return path;

    }


}
