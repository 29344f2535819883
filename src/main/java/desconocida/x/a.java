package desconocida.x;

/**
 * Built with a null superclass argument and holds no state of its own.
 */
final class a extends c {
    a() {
        super(null);
    }
}
