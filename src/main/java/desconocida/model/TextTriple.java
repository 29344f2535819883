/*
 * Mutable holder of a name, a value and a hint text.
 */
package desconocida.model;

public class TextTriple {

    public String name;
    public String value;
    public String hint;
}
