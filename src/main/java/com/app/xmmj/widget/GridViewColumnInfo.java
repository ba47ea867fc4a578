package com.app.xmmj.widget;

/**
 * Result holder: the item width to use and how many columns fit in one row.
 */
public class GridViewColumnInfo {
    public int width = 0;
    public int countInRow = 0;

    /**
     * @param totalWidth  可视总宽度
     * @param columnWidth 小区域的列宽度
     * @param widthSpace  每列之间的间距
     * @return
     */
    public static GridViewColumnInfo calculateColumnWidthAndCountInRow(int totalWidth, int columnWidth, int widthSpace) {
        // A columnWidth of 0 throws ArithmeticException on the first modulo.
        GridViewColumnInfo dto = new GridViewColumnInfo();
        // 留出剩余的空间，让内容不要占满全部。
        int countInRow = 0;
        // Rounds the column count to the nearest whole number, then stretches or shrinks each
        // column so the row fills totalWidth.
        if (totalWidth % columnWidth == 0) {
            countInRow = totalWidth / columnWidth;
        } else if (totalWidth % columnWidth >= columnWidth / 2) {
            countInRow = totalWidth / columnWidth;
            int extra = columnWidth - totalWidth % columnWidth;
            columnWidth += extra / countInRow;// 每列平均应该多占一些宽度，来填充这个额外的剩余空间。
        } else {
            // Otherwise, the count rounds up and columns narrow. For 1000/300, the remainder of
            // 100 gives 4 columns of 300 - 100/4 = 275.
            countInRow = (totalWidth / columnWidth) + 1;
            int less = totalWidth % columnWidth;
            columnWidth -= less / countInRow;// 每列平均应该少占一些宽度，来填充这个额外的不足空间。
        }
        // countInRow items have countInRow + 1 gaps, shared evenly among the items. With a space
        // of 10 and 4 columns, 50/4 = 12, so the width is 275 - 12 = 263.
        int remainWidth = (countInRow + 1) * widthSpace / countInRow;
        int targetItemWidth = columnWidth - remainWidth;
        dto.width = targetItemWidth;
        dto.countInRow = countInRow;

        return dto;

    }
}
