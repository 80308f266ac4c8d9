#!/usr/bin/env python3
"""Rewrites support-library class names to their AndroidX names in the class files below a folder, as the Android
Gradle plugin's Jetifier does for libraries built against the support library (here: SmartRefreshLayout's kernel,
classic footer and drawables).
Only the constant pool's UTF-8 entries change; everything else in a class file refers to them by index.

usage: tools/aar-jetify.py <folder with .class files>
"""
import os, struct, sys

MAP = [
    (b"android/support/v4/view/ViewPager", b"androidx/viewpager/widget/ViewPager"),
    (b"android/support/v4/widget/NestedScrollView", b"androidx/core/widget/NestedScrollView"),
    (b"android/support/v7/widget/RecyclerView", b"androidx/recyclerview/widget/RecyclerView"),
    (b"android/support/design/widget/AppBarLayout", b"com/google/android/material/appbar/AppBarLayout"),
    (b"android/support/design/widget/CoordinatorLayout", b"androidx/coordinatorlayout/widget/CoordinatorLayout"),
    (b"android/support/v4/view/", b"androidx/core/view/"),
    (b"android/support/v4/content/", b"androidx/core/content/"),
    (b"android/support/annotation/", b"androidx/annotation/"),
]

def jetify(data):
    out = bytearray(data[:10])
    count = struct.unpack(">H", data[8:10])[0]
    pos, i, changed = 10, 1, False
    while i < count:
        tag = data[pos]
        if tag == 1:
            n = struct.unpack(">H", data[pos + 1:pos + 3])[0]
            text = data[pos + 3:pos + 3 + n]
            for old, new in MAP:
                if old in text:
                    text, changed = text.replace(old, new), True
            out += bytes([1]) + struct.pack(">H", len(text)) + text
            pos += 3 + n
        else:
            size = {7: 3, 8: 3, 16: 3, 19: 3, 20: 3, 15: 4, 3: 5, 4: 5, 9: 5, 10: 5, 11: 5, 12: 5, 17: 5, 18: 5, 5: 9, 6: 9}[tag]
            out += data[pos:pos + size]
            pos += size
            if tag in (5, 6):
                i += 1
        i += 1
    out += data[pos:]
    return bytes(out) if changed else None

for root, _, files in os.walk(sys.argv[1]):
    for name in files:
        if name.endswith(".class"):
            path = os.path.join(root, name)
            new = jetify(open(path, "rb").read())
            if new is not None:
                open(path, "wb").write(new)
