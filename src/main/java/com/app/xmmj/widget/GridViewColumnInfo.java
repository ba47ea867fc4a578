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
        } else if (totalWidth % columnWidth < columnWidth / 2 && totalWidth >= columnWidth) {
            countInRow = totalWidth / columnWidth;
            int extra = totalWidth % columnWidth;
            columnWidth += extra / countInRow;// 每列平均应该多占一些宽度，来填充这个额外的剩余空间。
        } else {
            // Otherwise, the count rounds up and columns narrow. For 1000/350, the shortfall of
            // 50 gives 3 columns of 350 - 50/3 = 334.
            countInRow = (totalWidth / columnWidth) + 1;
            int less = columnWidth - totalWidth % columnWidth;
            columnWidth -= less / countInRow;// 每列平均应该少占一些宽度，来填充这个额外的不足空间。
        }
        // countInRow items have countInRow + 1 gaps, shared evenly among the items. With a space
        // of 10 and 3 columns, 40/3 = 13, so the width is 334 - 13 = 321.
        int remainWidth = (countInRow + 1) * widthSpace / countInRow;
        int targetItemWidth = columnWidth - remainWidth;
        dto.width = targetItemWidth;
        dto.countInRow = countInRow;

        return dto;

    }
}
