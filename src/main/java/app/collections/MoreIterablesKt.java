/*
 * Adds no members; exposes IterablesKt's static helpers, such as sizeOrDefault, under this name.
 */
package app.collections;

public class MoreIterablesKt extends IterablesKt
{

}
