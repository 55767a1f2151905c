/*
 * Keeps recent search queries for suggestions: the constructor hands the Companion's authority and
 * mode to setupSuggestions, as the platform base class requires.
 */
package com.dallatro.app.todo.utils;

import android.content.SearchRecentSuggestionsProvider;

/**
 * Keeps the planner's recent search words for the search box's suggestions.
 */
public class RecentSearchSuggestionProvider extends SearchRecentSuggestionsProvider {
    public static final Companion companion = new Companion();

    public RecentSearchSuggestionProvider() {
        setupSuggestions(companion.getAuthority(), companion.getMode());
    }

    public static final class Companion {
        public final String getAuthority() {
            return "com.dallatro.app.todo.utils.RecentSearchSuggestionProvider";
        }

        public final int getMode() {
            // This mode stores just the query text, with no second display line.
            return DATABASE_MODE_QUERIES;
        }
    }
}
