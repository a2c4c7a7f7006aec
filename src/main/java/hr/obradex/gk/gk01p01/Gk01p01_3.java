/*
 * Shows one synthetic account (a three-digit konto, stored in tkontpl as that konto followed by
 * "00000") for the current company and year, and deletes it when the user presses OK. main copies
 * the positional arguments into static fields, loads directories and database settings through
 * IniXml, opens the shared static connection and only then builds the frame, because the
 * constructor already queries through that connection. The constructor reads the account name
 * (citaj_konto) and the tchk counter (read_chk). OK runs ctrl_konto, which refuses deletion while
 * analytic accounts under the synthetic one exist, then ins_data inside one transaction, then
 * calls Gk01p01.pomrefresh.
 */
package hr.obradex.gk.gk01p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * Prethodnik programa: Gk01 
 * Program brise sintetiku u programu GK 01
 */
public class Gk01p01_3 extends MyJFrame implements ActionListener {
	private NumberFormat cijeli_brojevi;
	public static String w_prghelp = "Gk01p03_3";
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";

	/**
	 * Opened in main and used by every query method and by the OK handler, so it must be set
	 * before the constructor runs; it is closed when the window closes.
	 */
	public static Connection con;
	/**
	 * These are filled from args[0] to args[6] in main; p_poduzece and p_godina are parsed with
	 * Long.parseLong in every query, so they must hold numeric text.
	 */
	public static String p_poduzece = "0";
	public static String p_nivo = "0";
	public static String p_skladiste = "0";
	public static String p_trgovina = "0";
	public static String p_godina = "0";
	public static String p_status = "0";
	public static String p_operater = "";

	JLabel     poruka;
	public String werrmsg = "";
	public JFormattedTextField w_konto;
	public JFormattedTextField w_nazkon;
	public final JButton wok;
// globalne varijable programa
	static int w_konto8 = 0;

	/**
	 * args[7] must hold the account to delete, so the array needs at least eight elements; both
	 * the field value and citaj_konto take it from args directly.
	 */
	public Gk01p01_3(String[] args) throws ParseException {
		super.setTitle(Fun.Convert("Brisanje sintetičkog kontnog plana"));
// dimenzije prozorčića 
		setSize(800, 150);
		Fun.center(this); // centriraj Frame

// kreiraj formatere za upis
		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);
		
        // Each '*' accepts any character in that position, so the mask only limits the length of
        // the name.
        MaskFormatter mf_naziv40 = new MaskFormatter( "****************************************************************************************************************************************************************" );
        // Exactly three digits, matching the three-place synthetic account that ctrl_konto
        // requires.
        MaskFormatter konto = new MaskFormatter( "###" );

        w_konto  = new JFormattedTextField(konto);
        w_nazkon = new JFormattedTextField(mf_naziv40);
        w_konto.setValue(new String(""));
        w_nazkon.setValue(new String(""));

        JLabel l_konto  = new JLabel(Fun.Convert("Konto"));
        JLabel l_nazkon = new JLabel(Fun.Convert("Naziv konta"));

        l_konto . setLabelFor(w_konto );
        l_nazkon. setLabelFor(w_nazkon);

// tooltips
        w_konto.setToolTipText(Fun.Convert("Poduze}e za koje radimo"));
        w_nazkon.setToolTipText(Fun.Convert("Simbol"));
        
        w_konto.setValue(new String(args[7].trim()));
        // Fills w_nazkon with the stored name; its boolean result is not checked, so the window
        // opens even when the account is not found.
        citaj_konto(args);
        w_konto.setEditable(false);
        w_nazkon.setEditable(false);
        w_konto .setColumns(2);
        w_nazkon.setColumns(60); // naziv
		read_chk();

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());
// konac opisa prozorčića

// event za w_konto
		w_konto.addFocusListener(
			new FocusAdapter() {
				public void focusGained(FocusEvent e) {
					wok.requestFocus();
				}
		});

		JPanel textControlsPane = new JPanel();
// pripremi pocetak !
	    wok = new JButton("OK");
		JButton wcancel  = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

	    wok.setMnemonic(KeyEvent.VK_O); 
	    wcancel.setMnemonic(KeyEvent.VK_C); 
	    whelp.setMnemonic(KeyEvent.VK_H); 

	    wok.addActionListener(new ActionListener() {
	        public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				if (ctrl_konto()) {
					try {
						// With auto-commit off, the delete stays open until commit or rollback
						// below.
						con.setAutoCommit(false); // MUST HAVE
						// ins_data catches its own SQL errors and returns false, so a false result
						// is raised here as an exception and the delete is rolled back.
						if (!ins_data()) throw new Exception(werrmsg); // brisanje
						// The button is disabled before commit, so after a successful delete the
						// same account cannot be sent again from this window.
						wok.setEnabled(false);
	            		con.commit(); // MUST HAVE !
					} catch(Exception sqle) {
						try {
							con.rollback();
				            con.setAutoCommit(true);	
				            System.out.println("rollback");
					        Fun.ErrDialog(null, sqle.getLocalizedMessage());
						} catch(Exception e1) {}
					};
					// Auto-commit is restored on both paths; on failure it was already set in the
					// catch, and this repeats it harmlessly.
					try {
				        con.setAutoCommit(true);	
					} catch(Exception e1) {};
// -- refresh prozora iz kojega sam pozvan ----------------------
					Gk01p01.pomrefresh();
				}
	        }
	    });

	    wcancel.addActionListener(new ActionListener() {
	        public void actionPerformed(ActionEvent e) {
				clear_data();
	        }
	    });

	    whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// The help file is helpDirectory, a slash, w_prghelp and ".pdf"; with the default
				// help directory this gives "N/A/Gk01p03_3.pdf".
				String ppp[] = { helpDirectory + "/" + w_prghelp +".pdf" };
			    try {
			    	Fun.run(ppp);   
			    } catch (Exception e) {
			    	e.printStackTrace();
			    }
			}
	    });

	    
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590,20));

		// Each string places one component by name relative to the form or another component, and
		// the names must match the keys used in the add calls below.
		String[] constraints = {
				"l_konto.top=form.top+10" ,
				"l_konto.left=form.left+20",
				"w_konto.top=l_konto.top",
				"w_konto.left=w_nazkon.left",

				"l_nazkon.top=l_konto.bottom+10" ,
				"l_nazkon.left=form.left+20",
				"w_nazkon.top=l_nazkon.top",
				"w_nazkon.left=l_nazkon.right+20",
				
				"por.bottom=wcancel.top-4" ,
				"por.hcenter=form.hcenter" ,

				"wok.bottom=form.bottom-8",
				"wok.right=form.hcenter-20",
				"wcancel.bottom=wok.bottom",
				"wcancel.top=wok.top",
				"wcancel.left=wok.right+4",
				"whelp.bottom=wcancel.bottom",
				"whelp.top=wcancel.top",
				"whelp.left=wcancel.right+4"
		};

// Objašnjena sintakse za formu (stringovi gore)
// Objekt se referencira navodnicima
// naredba: <objekt> = <gdje on treba doći>
// gdje on treba doći: <objekt>.<strana> +? <broj>
//	                    forma strana --> top bottom lijevo desno
//						predznak + ili -
//
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));

		textControlsPane.add("l_konto",l_konto);
		textControlsPane.add("w_konto",w_konto);
		textControlsPane.add("l_nazkon",l_nazkon);
		textControlsPane.add("w_nazkon",w_nazkon);
		textControlsPane.add("por",por );
		
		textControlsPane.add("wcancel",wcancel);
		textControlsPane.add("whelp",whelp);
		textControlsPane.add("wok",wok);
		
		setContentPane(textControlsPane);
	}	
	
	public void actionPerformed(ActionEvent e) {
	}

	// pripremi za upis novog
	private boolean clear_data() {

		return true;
	}
	
	/* - kontroliraj da li je unos konta 3 mjesta --------------------- */
    private boolean ctrl_konto() {
    	
        // An empty field stops the check before any database access.
        if (w_konto.getText().trim().length()==0) {
          w_konto.requestFocus();
          poruka.setText(Fun.Convert("Unos konta je obavezan ! "));
          return false;
        }

        if (w_konto.getText().trim().length() < 3) {
          w_konto.requestFocus();
          poruka.setText(Fun.Convert("Unos 3 mjesta je obavezan ! "));
          return false;
        }

// ne smiju postojati analitički konti za tu sintetiku! 		
 	 	try {
				// Looks for analytic rows (oznaka 2) whose konto falls in the text range of the
				// synthetic account, for the company and a span of years starting at p_godina.
				String sql = "select * from tkontpl where      poduzece = ?"
				                                     +" and godina   between ?"
				                                     +" and ?"
                                                   +" and oznaka = 2 "
                                                   +" and konto  between ?"
			                      	                   +" and ?"
 				                                      	  ;
				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setLong(1, Long.parseLong(p_poduzece.trim()));
				stmt_read.setLong(2, Long.parseLong(p_godina.trim()));
				stmt_read.setLong(3, Long.parseLong((p_godina + (1)).trim()));
				// The bounds compare as strings: konto 101 gives "10100000" to "10199999", which
				// covers every eight-character account that begins with 101.
				stmt_read.setString(4, w_konto.getText() + "00000");
				stmt_read.setString(5, w_konto.getText() + "99999");
				ResultSet rs = stmt_read.executeQuery();
				// One matching row is enough to block deletion; the red message stays visible
				// because ins_data is never reached.
				if (rs.next()){
 	                poruka.setForeground(Color.red);
 	                poruka.setText(Fun.Convert("Postoji analitički konto za tu sintetiku!! "));
 	                stmt_read.close();
	                return false;
	            }
	            return true;	
	         } catch(Exception sqle) {
	            sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				return false;
	    }
	}
		
	/* - stvarno brisanje iz tkontpl ---------------------------------- */
    private boolean ins_data() {
    	
 	 	try {
			// Deletes only the exact synthetic row K+"00000" for the current year; oznaka is not
			// part of the condition.
			PreparedStatement stmt = con.prepareStatement(
                     "delete from tkontpl  where                       " 
                    +"poduzece = ?"
                    +" and godina   = ?"
                    +" and konto    = ?"
                    );
            stmt.setLong(1, Long.parseLong(p_poduzece.trim()));
            stmt.setLong(2, Long.parseLong(p_godina.trim()));
            stmt.setString(3, w_konto.getText() + "00000");
            // The affected row count is not checked, so deleting no rows still reports success and
            // returns true.
            stmt.executeUpdate();
            stmt.close();
            poruka.setForeground(Color.green.darker());
            poruka.setText("Podaci brisani !");

            return true;
 	 	} catch(Exception sqle){
	            sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				// The caller throws this text so that the rollback dialog shows it.
				werrmsg = sqle.toString();
			return false;
 	 	}
 	 	
	}

	/* - iscitaj konto i smjesti u nazkon ---------------------------------- */
    private boolean citaj_konto(String[] args) {
    	
 	 	try {
				// Reads the synthetic row itself (oznaka 1) with an exact konto match, using the
				// same key form that ins_data deletes.
				String sql = "select * from tkontpl where      poduzece = ?"
				  +" and godina   = ?"
				  +" and oznaka = 1 "
				  +" and konto    = ?"
                                  ;
				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setLong(1, Long.parseLong(p_poduzece.trim()));
				stmt_read.setLong(2, Long.parseLong(p_godina.trim()));
				stmt_read.setString(3, args[7].trim().toString() + "00000");
				ResultSet rs = stmt_read.executeQuery();
	            if (! rs.next()) {
	                poruka.setForeground(Color.red);
	                poruka.setText(Fun.Convert("Konto ne postoji !! "));	            
		            stmt_read.close();
		            return false;
	            }
	            
 	            // Only the name column is used; the field is read-only, so this is display only.
 	            w_nazkon.setValue(new String(rs.getString("nazkon")));
		        stmt_read.close();
	            clear_data();
	            return true;
	        } catch(Exception sqle) {
	            sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			return false;
	    }
	}

	/* - iscitaj nastavni konto u w_konto8 ---------------------------------- */
    private boolean read_chk() {
    	
/* - idemo cita tchk i nastavni broj Iskt -------------------=========------ */
 	 	try {
	 			// Reads the tchk row for this company and program 'Gk01p01'; only the first row,
	 			// by the ordering on columns 1 to 3, is used.
	 			String sql = "select * from tchk where  "
                      +"poduzece     = ?"
                      +" and program  = 'Gk01p01' "
                      +" order by 1,2,3 "; 
				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setLong(1, Long.parseLong(p_poduzece.trim()));
				ResultSet rs = stmt_read.executeQuery();
				if (rs.next()) {
		            // Column 5 is read as text and parsed, so non-numeric content raises an
		            // exception that is only printed.
		            w_konto8 =  Integer.parseInt(rs.getString(5));   // br konta od ISKT
				}
		        rs.close();
			    stmt_read.close();

	        } catch(Exception sqle) {
	            sqle.printStackTrace();
				System.out.println(sqle.getMessage());
	    }

		// Always true, even after a failed read; errors appear only on standard output.
		return true;

	}
	
	/**
	 * Expects args[0] to args[6] here and args[7] in the constructor; fewer elements end with an
	 * ArrayIndexOutOfBoundsException.
	 */
	public static void main(String[] args) throws ParseException {

		p_poduzece = args[0];
		p_nivo     = args[1];
		p_skladiste= args[2];
		p_trgovina = args[3];
		p_godina   = args[4];
		p_status   = args[5];
		p_operater = args[6];

// dohvati direktorije za .ini .pdf i opciju baze
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

        // Each missing key falls back to "N/A", which later fails at driver loading or connection
        // time rather than here.
        helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    	pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
    	acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
    	dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
        dbUser            = IniXml.opcije.get("dbUser", "N/A");
        dbPassword        = IniXml.opcije.get("dbPassword", "N/A");

		try {
			String databaseDriverName = dbDriver;
			// The driver class is loaded before getConnection. On any failure the error is shown
			// and the window is not built.
			Class.forName(databaseDriverName).newInstance();

		    con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);

	    } catch(Exception sqle)
	    {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		Fun.ErrDialog(null, sqle.getLocalizedMessage());
		// Returning here means no frame is created, so the constructor never runs with a null
		// connection.
		return;
	    }
			
		JFrame frame = new Gk01p01_3(args);

		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					// Closing the connection when the window closes ends any transaction still
					// open on it.
					con.close();
				} catch(Exception sqle)
				 {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		}) ;
		

		frame.setVisible(true);
	}
}
