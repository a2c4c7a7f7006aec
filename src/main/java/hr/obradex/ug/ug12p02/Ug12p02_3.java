/*
 * A search dialog that builds an SQL filter fragment from three optional criteria and hands it to
 * a parent window. The constructor reads settings through IniXml, opens a JDBC connection, and
 * lays out three rows, each with a label, an input field and a checkbox that turns the criterion
 * on. Pressing Ok joins the checked criteria into a string, stores it in the parent's sql_where,
 * calls the parent's pomrefresh(), closes the connection and hides the dialog. The help button
 * passes a PDF path to Fun.run, and main builds the dialog and shows it.
 */
package hr.obradex.ug.ug12p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Ug12p02_3 extends MyJFrame implements ActionListener {

	/**
	 * Integer format with grouping off, so the cost-centre field shows and parses plain digits
	 * such as 1234 with no separators.
	 */
	private NumberFormat cijeli_brojevi;
	
	public String w_prghelp = "Ug12p02_3";
	public String helpDirectory ="";
	public String databaseDirectory ="";
	public String sNameOfPdf ="";         
	public String acrobatpath ="";  
	public String pdfDirectory = "";
	public String dbDriver ="";
	public String dbUrl ="";
	public String dbUser ="";
	public String dbPassword ="";
	String dateFormat ="";
	
	public Connection con;
	
	/**
	 * Receives the finished filter in sql_where and is told to refresh when Ok is pressed.
	 */
	Ug12p02_1 parent;
	/**
	 * These seven values are replaced from args[0] to args[6] in the constructor; the "0" and ""
	 * defaults only matter before that.
	 */
	public String p_poduzece  ="0";
	public String p_nivo      ="0";
	public String p_skladiste ="0";
	public String p_trgovina  ="0";
	public String p_godina    ="0";
	public String p_status    ="0";
	public String p_operater  ="";
	
	protected JLabel poruka;
	public String werrmsg ="";

	public JFormattedTextField w_ime;
	public JFormattedTextField w_osob;
	public JFormattedTextField w_mjezad; 
	public JCheckBox b_ime;
	public JCheckBox b_osob;
	public JCheckBox b_mjezad;

	/**
	 * args must hold at least seven elements, or the constructor fails with
	 * ArrayIndexOutOfBoundsException before any window setup.
	 */
	public Ug12p02_3(String[] args, Ug12p02_1 prnt)
			throws java.text.ParseException {



		super.setTitle(Fun.Convert("Tra`enje"));
		setLocation(110, 130);
		setSize(500, 250);

		parent = prnt;
		
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		
		// Closing the window closes the connection, and every exception is swallowed. That
		// includes the NullPointerException raised when the connection was never opened.
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e)   {
				try {
					con.close();
				} catch (Exception e1) {
				}
			} 
		});



		// A failed settings load is only printed. Each read below passes its own fallback as the
		// second argument.
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// If the driver class cannot be loaded or the connection fails, the error is printed and
		// con stays null.
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser,dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);

		// Format masks *************************************
		MaskFormatter f_naziv = new MaskFormatter("********************");
		// The '*' mask character accepts any character, so the name field takes up to 20
		// characters and this field up to 5.
		MaskFormatter f_osob =new MaskFormatter("*****");

		w_ime = new JFormattedTextField(f_naziv);
		w_osob = new JFormattedTextField(f_osob);
		w_mjezad = new JFormattedTextField(cijeli_brojevi);  
		
		// Only the name checkbox starts selected, so by default the search filters on the name
		// alone.
		b_ime= new JCheckBox();
		b_ime.setSelected(true);
		b_osob= new JCheckBox();
		b_mjezad= new JCheckBox();
		
		
		
		// Initial values keep getValue from being null. The cost-centre field starts at 0, so
		// checking its box without typing filters on mjezad = 0.
		w_ime.setValue(new String(""));
		w_osob.setValue(new String(""));
		w_mjezad.setValue(new Integer (0));
		
		
		final JLabel l_ime = new JLabel(Fun.Convert("Ime ili prezime : "));
		final JLabel l_osob = new JLabel(Fun.Convert("Osnova obra~una : "));
		final JLabel l_mjezad = new JLabel(Fun.Convert("Mjesto tro{ka   : "));
		
		
		l_ime.setLabelFor(w_ime);
		l_osob.setLabelFor(w_osob);
		l_mjezad.setLabelFor(w_mjezad);

		w_ime.setToolTipText(Fun.Convert("Dio imena ili prezimena"));
		w_osob.setToolTipText(Fun.Convert("Osnova obra~una"));
		w_mjezad.setToolTipText(Fun.Convert("Mjesto tro{ka (OJ)"));
		
		
		l_ime.setDisplayedMnemonic('I');
		l_osob.setDisplayedMnemonic('S');
		l_mjezad.setDisplayedMnemonic('M');
		 

		w_ime.setColumns(14);
		w_osob.setColumns(4);
		w_mjezad.setColumns(4);
		// Sastavi text polja lijeve kolone

		poruka = new JLabel("                                      ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		textControlsPane.setLayout(gridbag);

		// The same constraints object is reused for every cell. This works because
		// GridBagLayout.setConstraints stores a copy, so later changes do not affect cells already
		// added.
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE; // reset to default
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_ime, c);
		textControlsPane.add(l_ime);

		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_ime, c);
		textControlsPane.add(w_ime);
		
		c.gridx = 2;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_ime, c);
		textControlsPane.add(b_ime);

		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_osob, c);
		textControlsPane.add(l_osob);

		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_osob, c);
		textControlsPane.add(w_osob);
		
		c.gridx = 2;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_osob, c);
		textControlsPane.add(b_osob);

		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_mjezad, c);
		textControlsPane.add(l_mjezad);

		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_mjezad, c);
		textControlsPane.add(w_mjezad);
		
		c.gridx = 2;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_mjezad, c);
		textControlsPane.add(b_mjezad);

		// The message label spans all columns at row 5. Rows 3 and 4 hold nothing and take no
		// height, so it sits directly below the last field row.
		c.gridwidth = GridBagConstraints.REMAINDER; // last
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 5;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		
		
		
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		JPanel p = new JPanel();

		final JButton wok = new JButton("Ok");
		
		// created but never added to the panel
		final JButton wcancel = new JButton(Fun.Convert("Clear"));
		final JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_P);
		
		wok.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
				
				    // Every fragment begins with " and ", so the result is only a tail of
				    // conditions. With no box checked it stays empty and the parent gets "".
				    String where = "";
				   
				    //ime ---------------------------------------
				    if ( (b_ime.isSelected() ) && ( w_ime.getText().trim().compareTo("") !=0)  ) {
					 where += " and ( "+ 
					 "UPPER(t2.prezime)  || ' ' ||"  +  " UPPER(t2.ime) " +  " like '%" + w_ime.getText().toUpperCase().trim().replace("'", "''") +"%' ) ";
				    }
				    //osob ---------------------------------------
				    if ( b_osob.isSelected() ) {
				    	 where += " and t1.osob = '" +  w_osob.getText().trim().replace("'", "''") + "' ";					
				    }
				    
				    
				    //mjezad ---------------------------------------
				    if ( b_mjezad.isSelected() ) {
				    	 // commitEdit copies the typed text into the field's value. A
				    	 // ParseException is ignored, so the last valid value, such as the initial
				    	 // 0, is used instead.
				    	 try {
				    		 w_mjezad.commitEdit();
				    	 } catch (java.text.ParseException pe) {
				    	 }
				    	 where += " and t2.mjezad = " +  ((Number) w_mjezad.getValue()).longValue() ;					
				    }
				    
				    
				    
                  // The filter is stored before pomrefresh is called, so the refresh sees the new
                  // condition.
                  parent.sql_where = where;       
				  
				  poruka.setText(" ");
				  parent.pomrefresh();
				  
				  // The connection is closed after each Ok, and the dialog is only hidden, not
				  // disposed.
				  try {
						con.close();
					} catch (Exception sqle) {
						sqle.printStackTrace();
						System.out.println(sqle.getMessage());
					}
				  
				  setVisible(false);
				}
			});
			
		// The Clear button's listener has no body, so pressing it changes nothing.
		wcancel.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent e) {
					}
		});

		whelp.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent event) {
				  
				// The help path is built from the helpDirectory setting plus w_prghelp, for
				// example helpDirectory/Ug12p02_3.pdf.
				String[] ppp ={ helpDirectory + "/" +  w_prghelp + ".pdf"} ;
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		});

		p.add(wok);
		p.add(whelp);
		// The layout is set after the buttons are added; BoxLayout still arranges them side by
		// side at layout time.
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);

		contentPane.setLayout(box);

		contentPane.add(leftPane);
		contentPane.add(p);
		
		setContentPane(contentPane);
		Fun.center(this);

	}

	/**
	 * Required by ActionListener but empty, because each button has its own anonymous listener.
	 */
	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * The extra parent parameter means this is not a JVM entry point. It is a helper that builds
	 * the dialog for the given parent and makes it visible.
	 */
	public static void main(String[] args,final Ug12p02_1 prnt)
			throws java.text.ParseException {


		final Ug12p02_3 frm = new  Ug12p02_3(args,prnt);

		frm.setVisible(true);
	}
}
