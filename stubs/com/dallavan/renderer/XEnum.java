package com.dallavan.renderer;

/*
 * Part of the stand-in for the missing rest of com.dallavan (charts; renderer/plot/
 * PlotTitleRender.java is the app's own): the settings the charts take, with the values called.
 */
public class XEnum {

    /** How the bars stand: upright. */
    public enum Direction {
        VERTICAL
    }

    /** Which way a bound chart follows a drag. */
    public enum PanMode {
        HORIZONTAL
    }

    /** Where a category's bars stand: centred on its tick mark. */
    public enum BarCenterStyle {
        TICKMARKS
    }

    /** How a bar is painted: filled. */
    public enum BarStyle {
        FILL
    }

    /** How a custom line is drawn. */
    public enum LineStyle {
        SOLID, DASH
    }

    /** Where an attribute text stands from the dial's centre. */
    public enum Location {
        TOP, BOTTOM
    }

    /** Where the chart title stands in the space above the plot. */
    public enum VerticalAlign {
        TOP, MIDDLE, BOTTOM
    }

    public enum HorizontalAlign {
        LEFT, CENTER, RIGHT
    }
}
