package com.renbezo.core.swipemenulistview;

/**
 * The menu a SwipeMenuCreator fills in. No screen of the app uses a swipe menu, so it holds nothing.
 */
public class SwipeMenu {
}
