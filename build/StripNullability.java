import java.io.*;
import java.util.zip.*;
import org.objectweb.asm.*;

/**
 * Copies the android-all jar for the compile class path without the framework's own
 * android.annotation.Nullable/NonNull marks (class-file retention). The code was written against
 * the API 28 SDK stubs, where these marks did not make Kotlin refuse a call (findViewById & co);
 * android-all 15 carries them. Run time is untouched: Robolectric loads its own android-all.
 * Usage: java -cp asm.jar StripNullability.java IN.jar OUT.jar
 */
public class StripNullability {
    static boolean marked(String desc) {
        return desc.equals("Landroid/annotation/Nullable;") || desc.equals("Landroid/annotation/NonNull;");
    }

    public static void main(String[] args) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(new FileInputStream(args[0])));
             ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(args[1])))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                byte[] bytes = in.readAllBytes();
                if (e.getName().endsWith(".class") && new String(bytes, "ISO-8859-1").contains("android/annotation/N")) {
                    bytes = strip(bytes);
                }
                out.putNextEntry(new ZipEntry(e.getName()));
                out.write(bytes);
                out.closeEntry();
            }
        }
    }

    static byte[] strip(byte[] bytes) {
        ClassWriter writer = new ClassWriter(0);
        new ClassReader(bytes).accept(new ClassVisitor(Opcodes.ASM9, writer) {
            @Override
            public FieldVisitor visitField(int access, String name, String desc, String sig, Object value) {
                return new FieldVisitor(Opcodes.ASM9, super.visitField(access, name, desc, sig, value)) {
                    @Override
                    public AnnotationVisitor visitAnnotation(String d, boolean visible) {
                        return marked(d) ? null : super.visitAnnotation(d, visible);
                    }
                };
            }

            @Override
            public MethodVisitor visitMethod(int access, String name, String desc, String sig, String[] exceptions) {
                return new MethodVisitor(Opcodes.ASM9, super.visitMethod(access, name, desc, sig, exceptions)) {
                    @Override
                    public AnnotationVisitor visitAnnotation(String d, boolean visible) {
                        return marked(d) ? null : super.visitAnnotation(d, visible);
                    }

                    @Override
                    public AnnotationVisitor visitParameterAnnotation(int parameter, String d, boolean visible) {
                        return marked(d) ? null : super.visitParameterAnnotation(parameter, d, visible);
                    }

                    @Override
                    public AnnotationVisitor visitTypeAnnotation(int ref, TypePath path, String d, boolean visible) {
                        return marked(d) ? null : super.visitTypeAnnotation(ref, path, d, visible);
                    }
                };
            }
        }, 0);
        return writer.toByteArray();
    }
}
