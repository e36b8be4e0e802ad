// Stand-in for promptlibrary's PromptButtonListener: called when a sheet button is tapped.
package me.leefeng.promptlibrary;

public interface PromptButtonListener {
    void onClick(PromptButton button);
}
