/*
 * Turns the panel's child components into a byte array with Java object serialization and writes
 * that array as a single object. convertBytesToObject reads such an array back into an object.
 */
package hr.obradex.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import javax.swing.JPanel;

public class MyJPanel extends JPanel implements Serializable{
	private static final long serialVersionUID = 4796849459628224031L;


	public void writeObject(java.io.ObjectOutputStream os) {
		try {
			byte[] bytes = convertObjectToBytes(this.getComponents());
			os.writeObject(bytes);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns null when writing fails, for example when a child component is not serializable;
	 * writeObject then writes null.
	 */
	public static byte[] convertObjectToBytes(Object obj) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try (ObjectOutputStream oos = new ObjectOutputStream(baos)) {
            oos.writeObject(obj);
            return baos.toByteArray();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
        return null;
    }
    
    /**
     * Returns null on a read error or an unknown class.
     */
    public static Object convertBytesToObject(byte[] bytes) {
        InputStream is = new ByteArrayInputStream(bytes);
        try (ObjectInputStream ois = new ObjectInputStream(is)) {
            return ois.readObject();
        } catch (IOException | ClassNotFoundException ioe) {
            ioe.printStackTrace();
        }
        return null;
    }
}
