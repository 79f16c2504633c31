package app.listeners;

public abstract class AttributeIds {

    /**
     * A fixed-order resource id array. Reordering it changes which id each index refers to.
     */
    public static final int[] attributeIds = {
            2130968709, 2130968714,
            2130968814, 2130968935,
    };
}
