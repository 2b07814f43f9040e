package dev.melbemex.blueprints.shop;

/** Une entrée de boutique (un item du catalogue des prix). */
public record ShopEntry(String itemId, String category, int stack, long unitBuy, long unitSell) {
}
