/* Stand-in for RongCloud (io.rong): a tab of the emoticon panel; the stand-in panel has none. */
package io.rong.imkit.emoticon;

/**
 * Declares nothing here, unlike the kit's interface, which declares the tab's icon and page.
 */
public interface IEmoticonTab {
}
