/* Stand-in for the AppLovin SDK (not served): an ad never fills. */
package com.applovin.card;

public class InlineCarouselCardState {
}
