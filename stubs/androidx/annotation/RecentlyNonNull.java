// Stand-in for androidx.annotation's RecentlyNonNull (Google's Maven repository is out of reach): a marker with no behaviour.
package androidx.annotation;

public @interface RecentlyNonNull {
}
