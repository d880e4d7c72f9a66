/*
 * Rewrites every .class file under the folder given as the first argument, in place, so that each
 * type name starting with one of the old prefixes points at its new package. main first walks the
 * folder and collects the class files. It then passes each one through ASM: a ClassReader feeds a
 * ClassRemapper, whose Remapper swaps the first matching prefix, and the ClassWriter's bytes
 * replace the file. PREFIXES is filled once in the static block and only read after that, and its
 * insertion order is the order in which prefixes are tried.
 */
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;

/**
 * Build step: refresh-layout-kernel 2.1.0 is compiled against the old support library, which
 * Gradle's Jetifier would rewrite to AndroidX. Maven has no Jetifier, so this rewrites the
 * support-library names in the unpacked classes under the given folder, in place.
 * Run as: java -cp asm.jar:asm-commons.jar src/build/Jetify.java FOLDER
 */
public class Jetify {
    /**
     * A LinkedHashMap keeps insertion order, which matters because map takes the first key that
     * matches.
     */
    private static final Map<String, String> PREFIXES = new java.util.LinkedHashMap<>();

    static {
        PREFIXES.put("android/support/annotation/", "androidx/annotation/");
        // This must come before the general "android/support/v4/view/" entry, or ViewPager would
        // land in androidx/core/view instead of androidx/viewpager/widget.
        PREFIXES.put("android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager");
        PREFIXES.put("android/support/v4/view/", "androidx/core/view/");
        PREFIXES.put("android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView");
        PREFIXES.put("android/support/v4/content/", "androidx/core/content/");
        PREFIXES.put("android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView");
        PREFIXES.put("android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout");
        PREFIXES.put("android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout");
    }

    public static void main(String[] args) throws IOException {
        Remapper remapper = new Remapper() {
            @Override
            public String map(String name) {
                // Matching is by plain prefix, so nested classes follow their outer class:
                // "android/support/v4/view/ViewPager$OnPageChangeListener" becomes
                // "androidx/viewpager/widget/ViewPager$OnPageChangeListener", and
                // "android/support/v4/view/ViewCompat" becomes "androidx/core/view/ViewCompat".
                for (Map.Entry<String, String> e : PREFIXES.entrySet()) {
                    if (name.startsWith(e.getKey())) {
                        return e.getValue() + name.substring(e.getKey().length());
                    }
                }
                return name;
            }
        };
        List<Path> classes;
        try (Stream<Path> files = Files.walk(Path.of(args[0]))) {
            // The list is built inside the try because the walk stream is lazy and is closed when
            // the block ends.
            classes = files.filter(p -> p.toString().endsWith(".class")).toList();
        }
        for (Path file : classes) {
            ClassReader reader = new ClassReader(Files.readAllBytes(file));
            // With flags 0 nothing is recomputed; the frames and max sizes pass through from the
            // reader, and renaming types does not change the code.
            ClassWriter writer = new ClassWriter(0);
            reader.accept(new ClassRemapper(writer, remapper), 0);
            // This overwrites the original file with no backup, so a second run over the same
            // folder finds nothing left to rename.
            Files.write(file, writer.toByteArray());
        }
        System.out.println("Jetify: " + classes.size() + " classes under " + args[0]);
    }
}
