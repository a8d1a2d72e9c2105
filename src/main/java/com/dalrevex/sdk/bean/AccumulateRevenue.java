package com.dalrevex.sdk.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A user's accumulated USD revenue and the thresholds already reported.
 */
public class AccumulateRevenue {
    public long accumulateAmount;
    public List<String> isUploadedList = new ArrayList<>();
}
