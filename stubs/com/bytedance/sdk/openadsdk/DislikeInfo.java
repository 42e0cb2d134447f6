/*
 * Stand-in for the express-banner ad SDK (com.bytedance.sdk.openadsdk), which no registry here
 * serves: only the members that this app calls.
 */
package com.bytedance.sdk.openadsdk;

import java.util.List;

/**
 * What a custom dislike dialog lists for one ad.
 */
public class DislikeInfo {
    private final List<FilterWord> filterWords;
    private final PersonalizationPrompt personalizationPrompt;

    public DislikeInfo(List<FilterWord> filterWords, PersonalizationPrompt personalizationPrompt) {
        this.filterWords = filterWords;
        this.personalizationPrompt = personalizationPrompt;
    }

    public List<FilterWord> getFilterWords() {
        return filterWords;
    }

    public PersonalizationPrompt getPersonalizationPrompt() {
        return personalizationPrompt;
    }
}
