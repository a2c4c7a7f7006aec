package hr.obradex.util;

/**
 * Settings of the receipt printer of the cash-register programs (z_port, z_glava1..10,
 * z_init string, z_rep1..10 ...), read from PosXml.xml in the working directory, whose lines look
 * like &lt;entry key="z_glava1" value="..." /&gt;.
 */
public class PosXml {

	public static BProperties opcije = new BProperties();

	/**
	 * An ordinary static method, not a constructor. It must run before opcije is read.
	 */
	public static void PosXml() throws Exception {
		UpdateXml.read("PosXml.xml", opcije);
	}
}
