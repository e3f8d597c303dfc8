/*
 * Prints a fixed version string, 1.0.4, to standard output.
 */
package air.id.co.supersoccer.mobile.boysfrommanchester;

public class GetVersionCode {
	public static void main(String[] args) {
        System.out.println("1.0.4");
	}
}
