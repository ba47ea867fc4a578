package com.dallavan.common;

/*
 * Part of the stand-in for the missing rest of com.dallavan (charts): float arithmetic done in
 * decimal, so that 1 - 0.7 gives 0.3 and not 0.29999998.
 */

import java.math.BigDecimal;

public class MathHelper {

    private static final MathHelper INSTANCE = new MathHelper();

    public static MathHelper getInstance() {
        return INSTANCE;
    }

    public float sub(float v1, float v2) {
        return new BigDecimal(Float.toString(v1)).subtract(new BigDecimal(Float.toString(v2))).floatValue();
    }
}
