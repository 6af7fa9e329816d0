// Build tool: rewrites a jar built on the pre-androidx support library (MaterialEditText 2.1.4) to androidx names.
import java.io.*;
import java.util.zip.*;
import org.objectweb.asm.*;
import org.objectweb.asm.commons.*;

/**
 * Copies every entry of the jar given as the first argument into a new jar at the second argument,
 * rewriting class files so that their references to the two listed support-library packages use
 * the androidx package names; other entries are copied byte for byte.
 */
public class SupportToAndroidx {
    public static void main(String[] args) throws IOException {
        // ClassRemapper calls map with slash-separated internal names for every type in
        // descriptors, signatures and references; a name outside the two prefixes comes back
        // unchanged.
        Remapper remapper = new Remapper() {
            @Override
            public String map(String name) {
                // The prefix "android/support/annotation/" is 27 characters, so
                // "android/support/annotation/NonNull" becomes "androidx/annotation/NonNull".
                if (name.startsWith("android/support/annotation/")) return "androidx/annotation/" + name.substring(27);
                // This prefix is 26 characters: "android/support/v7/widget/CardView" becomes
                // "androidx/appcompat/widget/CardView".
                if (name.startsWith("android/support/v7/widget/")) return "androidx/appcompat/widget/" + name.substring(26);
                return name;
            }
        };
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(args[0]));
             ZipOutputStream out = new ZipOutputStream(new FileOutputStream(args[1]))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // ZipInputStream stops at the end of the current entry, so this reads exactly one
                // entry's bytes.
                byte[] data = in.readAllBytes();
                if (e.getName().endsWith(".class")) {
                    // With flags 0 nothing is recomputed: only names change, so the existing
                    // frames and stack sizes stay valid.
                    ClassWriter writer = new ClassWriter(0);
                    new ClassReader(data).accept(new ClassRemapper(writer, remapper), 0);
                    data = writer.toByteArray();
                }
                // A new entry with only the name lets sizes and CRC be computed for the rewritten
                // bytes.
                out.putNextEntry(new ZipEntry(e.getName()));
                out.write(data);
                out.closeEntry();
            }
        }
    }
}
