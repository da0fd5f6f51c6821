// Stand-in for Minecraft's PlayerEntityModel (class_591). method_72859 moves the matrices to the arm's shoulder pivot
// (model units are 1/16 of a block): the right arm at x -5, the left at x 5, both 2 below the neck.
package net.minecraft;

public class class_591 {
    public void method_72859(class_10055 state, class_1306 arm, class_4587 matrices) {
        matrices.method_46416(arm == class_1306.field_6183 ? -5 / 16.0F : 5 / 16.0F, 2 / 16.0F, 0.0F);
    }
}
