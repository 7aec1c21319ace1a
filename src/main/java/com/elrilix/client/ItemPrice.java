package com.elrilix.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

public class ItemPrice {
    /**
     * Indexed directly by item id, so every id loaded must be 0 to 30999 or the array access
     * throws; a higher id read has no price.
     */
    private static final ItemPrice[] DEFINITIONS = new ItemPrice[31000];

    @SerializedName("id")
    public final int itemId;
    @SerializedName("bloodMoney")
    public final int bloodMoneyPrice;
    @SerializedName("coinsValue")
    public final int coinsPrice;

    public ItemPrice(int itemId, int coinsPrice, int bloodMoneyPrice) {
        this.itemId = itemId;
        this.bloodMoneyPrice = bloodMoneyPrice;
        this.coinsPrice = coinsPrice;
    }

    private static ItemPrice[] getDefinitions() {
        return DEFINITIONS;
    }

    public static long getNormalValue(int itemId, long itemAmount) {
        ItemPrice p = itemId < getDefinitions().length ? getDefinitions()[itemId] : null;
        if (p == null) {
            return 0;
        } else {
            // The long itemAmount makes this multiply in long, so a large stack cannot overflow
            // int. Unpriced items count as 0 here.
            return p.coinsPrice * itemAmount;
        }
    }

    public static long getValueDropsOnly(int itemId, long itemAmount) {
        ItemPrice p = itemId < getDefinitions().length ? getDefinitions()[itemId] : null;
        // Read before the price check, so a player must exist even for unpriced items.
        boolean ironman = Client.myPlayer.isAnyIronman();
        if (p == null) {
            // Unpriced or undefined items return 1, not 0.
            return 1;
        }
        long suppliesValue = 0;
        long coins = p.coinsPrice;

        if (coins > 0) {
            // Any positive price is shifted above Integer.MAX_VALUE: coins 100 gives 2147483747.
            suppliesValue = suppliesValue + Integer.MAX_VALUE + coins;
        }

        ItemDefinition def = ItemDefinition.getDefinition(itemId);
        if(def == null)
            return 1;
            
        /* Multiply value by item amount if the item is stackable. */
        if (def.stackable) {
            /* If the value already exceeds Integer.MAX_VALUE, only the part above it is multiplied. */
            if (suppliesValue > Integer.MAX_VALUE) {
                // Only the price part scales: coins 100, amount 5 gives 2147483647 + 500.
                suppliesValue = Integer.MAX_VALUE + (suppliesValue - Integer.MAX_VALUE) * itemAmount;
            } else {
                suppliesValue *= itemAmount;

                /* If the value now exceeds Integer.MAX_VALUE, cap it there. */
                if (suppliesValue > Integer.MAX_VALUE)
                    suppliesValue = Integer.MAX_VALUE;
            }
        }

        switch(itemId) {
            case 536:
            case 526:
            case 530:
            case 532:
            case 534:
            case 2859:
            case 6729:
                // These ids are worth 0 except for ironman players.
                if(!ironman) {
                    suppliesValue = 0;
                }
                break;
        }

        return suppliesValue;
    }

    private static boolean loadItemPricesJson() {
        Path path = Paths.get(ClientConstants.getCacheDir(), "prices.dat");
        if (!Files.exists(path))
            return false;

        try (Reader reader = Files.newBufferedReader(path)) {
            Gson gson = new GsonBuilder().create();
            List<ItemPrice> priceList = gson.fromJson(reader, new TypeToken<List<ItemPrice>>(){}.getType());
            // A repeated id overwrites the earlier entry.
            // An empty file holds no prices.
            if (priceList != null)
                priceList.forEach((price) -> DEFINITIONS[price.itemId] = price);
        } catch (IOException e) {
            return false;
        }
        return true;
    }

    public static void loadItemPrices() {
    	if (loadItemPricesJson())
    		return;
    }
}
