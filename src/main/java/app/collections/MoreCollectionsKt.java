/*
 * Adds no members; inherits the static helpers of MoreIterablesKt and IterablesKt.
 */
package app.collections;

public class MoreCollectionsKt extends MoreIterablesKt
{

}
