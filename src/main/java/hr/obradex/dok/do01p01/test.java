package hr.obradex.dok.do01p01;

import com.itextpdf.text.Document;
import com.itextpdf.text.pdf.PdfWriter;

import hr.obradex.util.Fun;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.sql.Connection;

import javax.swing.JTable;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;

public class test {


	static Document document = null;
	static PdfWriter writer;

	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	

	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	public static String logoFile = "";
	public String logo_pdv = "resources/PDVN.jpg";
	public static String logoX = "";
	public static String logoY = "";

	public static String logoposX = "";
	public static String logoposY = "";

	public static String logoOfset = "";

	public static String fontpath = "";
	public static String potpisfontpath = "";


	public static float F_logoOfset;

	public static Connection con;
	
	public static String naziv_cjenika = "Arh_";
	public static String w_poduzece = "0";
	public static String w_nivo = "0";
	public static String w_skladiste = "0";
	public static String w_trgovina = "0";
	public static String w_godina = "0";
	public static String w_status = "0";
	public static String w_operater = "";
	public static String w_bropri_param = "";

	public int w_pomak_top = 0;
	public int w_pomak_left = 0;

	public String w_opcina = "";
	public String w_pdv = "";
	public String w_naztrg = "";
	public String w_porupr = "";
	public String w_nackla = "";

	public JTable jt;
	public int wbrojac = 0;
	public int ppppp = 0;

	public int i = 0;
	public double pom_calc = 0.00;

	public File pdffile3;
	public static File pdffile_temp;
	public File pdffile1;
	public String ddd;
	public String dday;
	public String dmonth;
	public String dyear;
	public String novi_datum;
	public String ddd1;
	public String dday1;
	public String dmonth1;
	public String dyear1;
	public String novi_datum1;
	public int w_redbr;
	public static String w_glava = "";
	public static int w_daliglava = 0;
	public static int pomak_strane = 0;

	public static int pomak_jpg = 0;


	static String sNameOfPdf_prava = "Arh_";
	static String sNameOfPdf1 = "Arh_";

	public static void copy() throws IOException {

		String ftpUrl = "ftp://%s:%s@%s/%s;type=i";
		String host = "ftp.company.example";
		String user = "FTP_USER";
		String pass = "FTP_PASSWORD";
		String fromFileName = "c:/aaa/bomba/b2.png";

		Fun.MyDebug("=========" + pass.getBytes());
		String filePath = fromFileName;
		String uploadPath = "/httpdocs/dokument/test/korisnik.png";
		
		

		// The four %s slots are filled in order: user, password, host, upload path.
		ftpUrl = String.format(ftpUrl, user, pass, host, uploadPath);
		// The printed URL replaces every occurrence of the password with ****.
		System.out.println("Upload URL: " + ftpUrl.replace(pass, "****"));

		try {
			URL url = new URL(ftpUrl);
			URLConnection conn = url.openConnection();
			OutputStream outputStream = conn.getOutputStream();
			FileInputStream inputStream = new FileInputStream(filePath);

			byte[] buffer = new byte[4096];
			int bytesRead = -1;
			// read returns -1 at end of file; only bytesRead bytes are written, so the last
			// partial buffer adds no stale bytes.
			while ((bytesRead = inputStream.read(buffer)) != -1) {
				outputStream.write(buffer, 0, bytesRead);
			}

			inputStream.close();
			outputStream.close();

			System.out.println("File uploaded nyeeeees");
		} catch (IOException ex) {
			ex.printStackTrace();
		}

	}


	/**
	 * Uploads with FTPClient on port 21. Each failure before the upload prints a message, and
	 * IOExceptions are printed rather than rethrown.
	 */
	public static void copy2() throws IOException {

		String server = "ftp.company.example";
		int port = 21;
		String user = "FTP_USER";
		String pass = "FTP_PASSWORD";

		String fromFileName = "c:/aaa/bomba/b2.png";
		String toFileName = "APACHHEEE.png";
		
		
		FTPClient ftpClient = new FTPClient();
		try {

			ftpClient.connect(server, port);
			int replyCode = ftpClient.getReplyCode();
			// A reply outside the 2xx range after connecting ends the method before login.
			if (!FTPReply.isPositiveCompletion(replyCode)) {
				System.out.println("Connect failed");
				return;
			}
			boolean success = ftpClient.login(user, pass);
			Fun.MyDebug(ftpClient.toString());
			if (!success) {
				System.out.println("Could not login to the server");
				return;
			} else {
				// A failed directory change is only reported; the method goes on in whatever
				// directory the server is in.
				success = ftpClient.changeWorkingDirectory("/httpdocs/dokument");
						
				Fun.MyDebug(ftpClient.toString());
				if (success) {
					System.out.println("Successfully changed working directory.");
				} else {
					System.out.println("Failed to change working directory. See server's reply.");
				}
				
			
                // build the directory structure first
				String directoryToCreate = "mujo/haso/pajopatak";
                // makeDirectories leaves the client inside each level it enters or creates. When
                // it succeeds, the file below therefore lands in mujo/haso/pajopatak under
                // /httpdocs/dokument. Its return value is not checked.
                makeDirectories(ftpClient, directoryToCreate);
                
				
				// FTPClient defaults to ASCII transfers, which could alter the PNG bytes; binary
				// mode sends them unchanged.
				ftpClient.setFileType(FTP.BINARY_FILE_TYPE);
				FileInputStream fis = null;
				fis = new FileInputStream(fromFileName);
				ftpClient.storeFile(toFileName, fis);
				
			}
			ftpClient.logout();
			ftpClient.disconnect();
			
		}catch (IOException ex) {
			System.out.println("Oops! Something wrong happened");
			ex.printStackTrace();
		}
	}
	
    /**
     * Creates all the parent directories as necessary in order to create the
     * given directory.
     * @param ftpClient
     * @param dirPath the directory to create, e.g. 'my/directory/structure'
     * @throws IOException when an error occurs creating the directory
     */
    public static boolean makeDirectories(FTPClient ftpClient, String dirPath) throws IOException {

        // get the names of all the directories in the path
        String[] pathElements = dirPath.split("/");

        // split never returns null. An empty dirPath yields one empty element, so the loop still
        // runs once.
        if (pathElements != null && pathElements.length > 0) {
            // for each directory in the path
            for (String singleDir : pathElements) {

                // try to move into the directory
                boolean existed = ftpClient.changeWorkingDirectory(singleDir);

                // if the directory doesn't exist create it
                if (!existed) {
                	
                	// Each directory is created relative to the current working directory, and
                	// earlier iterations have moved into it, so levels nest. For example, with
                	// a/b: cd a fails, mkdir a, cd a, then cd b fails, mkdir b, cd b.
                	boolean created = ftpClient.makeDirectory(singleDir);

                    // if the directory was created then move into it otherwise fail
                    if (created) {
                        System.out.println("CREATED directory: " + singleDir);
                        ftpClient.changeWorkingDirectory(singleDir);
                    } else {
                        System.out.println("COULD NOT create directory: " + singleDir);
                        // On this early false, the client stays in the last level that existed or
                        // was created.
                        return false;
                    }
                }
            }
            // all directories exist or have been created
            return true;
        }
        // no directories to create so must be ok
        return true;
    }
	
	
	
	
    /**
     * Test the FTP upload
     */
    public static void main(String[] args) {
    	
        // Runs Do01p01_5.main with null for its last two arguments, then Do01p01_5.copy with a
        // local path and a target that begins with a host name. Any exception is printed with a
        // fixed message.
        try {

			String fromFileName = "c:/aaa/bomba/b2.png";
			String toFileName = "ftp.company.example/httpdocs/dokument/10/20/30/APACHHEEE.png";

			
			

			new Do01p01_5();
			Do01p01_5.main(args, null, null);
			

			Do01p01_5.copy(fromFileName, toFileName);

		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Erro  ete: deletion failed");
		}
	
}
}
