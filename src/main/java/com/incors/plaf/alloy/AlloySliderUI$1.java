package com.incors.plaf.alloy;

/*package*/ class AlloySliderUI$1
{
}
