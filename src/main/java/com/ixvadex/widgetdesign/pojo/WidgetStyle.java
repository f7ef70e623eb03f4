package com.ixvadex.widgetdesign.pojo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * A widget style as read from its zip: the design size, a scale ratio and the elements drawn in
 * order. Sizes and positions are design pixels (720 across a 360dp screen).
 */
public class WidgetStyle implements Serializable {

    private int width;
    private int height;
    private float scaleWidgetRatio = 1f;
    private String zipAssetFolderName;
    // 0 shows the current conditions; 1000 + i shows the i-th hour from now at the location
    private int hourId;
    private final ArrayList<Element> elements = new ArrayList<Element>();

    /**
     * One element. Type "text" draws text (tokens such as {temp} are filled from the weather),
     * "weather" the condition's glyph, "hand" a clock hand ("hour", "minute" or "second"), "ring" the next
     * twelve hours' conditions around a clock face.
     */
    public static class Element implements Serializable {
        public String type;
        public String text = "";
        public String textType = "";
        public String font = "ARIAL.TTF";
        public String align = "center";
        public String hand = "";
        public float x;
        public float y;
        public float size;
        public float length;
        public float strokeWidth;
        public int mainColor;
        public int glowColor;
        public int glowSize;
        public int strokeColor;
        public int weatherColor;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public float getScaleWidgetRatio() {
        return scaleWidgetRatio;
    }

    public void setScaleWidgetRatio(float scaleWidgetRatio) {
        this.scaleWidgetRatio = scaleWidgetRatio;
    }

    public String getZipAssetFolderName() {
        return zipAssetFolderName;
    }

    public void setZipAssetFolderName(String zipAssetFolderName) {
        this.zipAssetFolderName = zipAssetFolderName;
    }

    public int getHourId() {
        return hourId;
    }

    public void setHourId(int hourId) {
        this.hourId = hourId;
    }

    public ArrayList<Element> getElements() {
        return elements;
    }

    public WidgetStyle deepCopy() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(this);
            out.close();
            return (WidgetStyle) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
