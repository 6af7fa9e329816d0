package model;

import billing.IapHelper;

/**
 * An in-app product: its SKU, whether it is owned, and the billing offer that buys it.
 */
public class Product {

    private final String sku;
    private final IapHelper.Offer offer;
    /**
     * Starts false for every new Product; only setPurchased changes it.
     */
    private boolean purchased;

    /**
     * The SKU and offer stay fixed for the product's whole life.
     */
    public Product(String sku, IapHelper.Offer offer) {
        this.sku = sku;
        this.offer = offer;
    }

    public String getSku() {
        return sku;
    }

    public boolean isPurchased() {
        return purchased;
    }

    public void setPurchased(boolean purchased) {
        this.purchased = purchased;
    }

    public IapHelper.Offer getOffer() {
        return offer;
    }
}
