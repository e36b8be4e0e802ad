// Stand-in for promptlibrary's Builder: the look of PromptDialog's sheet (cell padding, corners).
package me.leefeng.promptlibrary;

public class Builder {
    float sheetCellPad = 13;
    float round = 8;

    public Builder sheetCellPad(float dp) {
        sheetCellPad = dp;
        return this;
    }

    public Builder round(float dp) {
        round = dp;
        return this;
    }
}
