// Stand-in for LitePal's LitePalSupport, the base of the app's table models. No caller saves or
// queries a model, so it carries no database members.
package org.litepal.crud;

public abstract class LitePalSupport {
}
