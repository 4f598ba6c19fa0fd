package io.dcloud.common.DHInterface;

/**
 * Stand-in for the hybrid-app runtime's feature manager.
 */
public abstract class AbsMgr {
}
