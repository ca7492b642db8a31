package com.cybelix.bn.frame;

/**
 * Every Android provider id is cast to this type by BaseFrameAdditionManager.
 */
public abstract class BaseFrameAddition {

    // Default no-op; providers that support "updateApp" override it.
    public void updateApp() {}

}
