/*
 * Collects a device code or part of a device name and turns it into a SQL filter for the parent
 * window. On OK, the text of w_opis becomes a where-clause fragment stored in parent.sql_where.
 * The handler then calls parent.pomrefresh, and the window closes itself. The constructor also
 * reads settings and opens a JDBC connection, which the closing listener closes.
 */
package hr.obradex.kasatrg.ka06p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

//==================================================
public class Ka06p02_4 extends MyJFrame {
	public String w_prghelp = "Ka06p02_4"; 
	public String helpDirectory = ""; 
	public String databaseDirectory = ""; 
	public String sNameOfPdf="";
	public String acrobatpath = "";
	public String pdfDirectory = "" ;

   // baza
	public String dbDriver = ""; 
	public String dbUrl ="";
	public String dbUser =""; 
	public String dbPassword =""; 
	public Connection con;	

	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	public String werrmsg = "";
	
	JLabel poruka;
	public JFormattedTextField   w_opis;

	Ka06p02_4 frame;
	Ka06p02 parent;
//--------------------------------------------------
	public Ka06p02_4(String[] args, Ka06p02 prnt) throws ParseException {	
//--------------------------------------------------		
		//Create and set up the window.
        super.setTitle("Traženje EftPOS uređaja po nazivu");
        setSize(450, 150);
        
        frame = this;
        parent = prnt;
        
        Fun.center(this);
        
        // args must hold at least seven entries, copied into the p_ fields in declaration order.
        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4]; 
		p_status = args[5];
		p_operater = args[6];
        
		// read ini.xml
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		//=== IniXml =================================
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		//============================================		

		// postavljanje veze ka bazi
		//=== IniXml =================================
		dbDriver    = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl 	    = IniXml.opcije.get("dbUrl", "N/A");
		dbUser 		= IniXml.opcije.get("dbUser", "N/A");
		dbPassword	= IniXml.opcije.get("dbPassword", "N/A");
		//============================================		
		
        // JDBC 
		try {
			String databaseDriverName = dbDriver; //iz ini.xml
			// Creating the driver class registers it with DriverManager. A failure is only printed
			// and leaves con null.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
		// Closing only closes the connection, so Izlaz leaves parent.sql_where and the parent's
		// list unchanged.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					// zatvori konekciju sa bazom
					con.close();
					}
				catch (Exception sqle ) {
				  	      sqle.printStackTrace();
						  System.out.println(sqle.getMessage());
						}
			}
		});
		
		//maska za unos naziva
		MaskFormatter f_naziv = new MaskFormatter("**************************************************");
		
		// Each asterisk is one mask position that accepts any character. Unfilled positions show
		// the placeholder character (a space by default), which is why the OK handler trims the
		// text before comparing or parsing it.
		w_opis = new JFormattedTextField(f_naziv);
		w_opis.setValue(new String(""));
		
		JLabel l_opis = new JLabel(Fun.Convert("Naziv"));
		

		l_opis.setLabelFor(w_opis);

		w_opis.setToolTipText("Naziv EftPOS uređaja");

		w_opis.setColumns(20);

		w_opis.requestFocus();
	    
		//---------------------------------------------------------------------
		
		//poruka na dnu
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());

		//---------------------------------------------------------------------------------------------
		//pravljenje polja sa bottun-ima
		JPanel textControlsPane  = new JPanel();
		JButton wok 	   = new JButton("OK");
		JButton wcancel    = new JButton(Fun.Convert("Izlaz"));
		JButton whelp 	   = new JButton(Fun.Convert("Pomo}"));
		
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_H);

		wok.addActionListener(new ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				
				poruka.setText(" ");
				// Exactly "0" sets a blank fragment, so the parent's query is not narrowed at all.
				if (w_opis.getText().trim().compareTo("0") == 0)
					{ parent.sql_where = " "; }
				else {
					// uzmi broj ili dio naziva
					int sifv = 0;
					// A parse failure leaves sifv at 0 and falls through to the name search. For
					// example, "15" gives " and sifpos = 15", while "abc" gives a like search; an
					// empty field gives '%%'.
					try {
						sifv = Integer.parseInt(w_opis.getText().trim());
					} catch (Exception e1) {}
					// Any non-zero integer, negatives included, filters by code. Otherwise the
					// text is upper-cased to match UPPER(nazpos), trimmed, and its single quotes
					// doubled so it stays inside the quoted literal: o'ne becomes '%O''NE%'.
					if (sifv != 0) {
						parent.sql_where = " and sifpos = " 
							+ sifv ;
					}
					else
					{  parent.sql_where =
						" and UPPER(nazpos) like '%"
						+ w_opis.getText().toUpperCase().trim().replace("'", "''")
						+ "%'" ; }
					}
				
				// The refresh has to come before closing. WINDOW_CLOSING then runs the listener
				// that closes con, and setVisible and dispose remove the frame.
				parent.pomrefresh();
				
				// close window 
				frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
				frame.setVisible(false);
				frame.dispose();
			} // Action performed
		});
		
		// Leaves the parent's filter as it was and only dispatches WINDOW_CLOSING.
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				// close window 
				frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
			} // listener
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent ev) 
			{		
				// Opens helpDirectory + "/Ka06p02_4.pdf" through Fun.run; a failure is only
				// printed.
				String[] ppp = {(helpDirectory+"/"+w_prghelp+".pdf") };
			    try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}

		} } );

		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));
		
		//form layout support  /////////////////////////////////////////
		String[] constraints = {
		
	    "l_opis.top=form.top+20",	
	    "l_opis.left=form.left+60",
	    
	    "w_opis.top=l_opis.top",	
	    "w_opis.left=l_opis.right+20",
	    "w_opis.right=form.right-20",
	    
		"por.bottom=wcancel.top-4",
	    "por.hcenter=form.hcenter",
	    
	    "wok.bottom=form.bottom-8",	
	    "wok.right=form.hcenter-20",
	    "wcancel.bottom=wok.bottom",
	    "wcancel.top=wok.top",
	    "wcancel.left=wok.right+4",
	    "whelp.bottom=wcancel.bottom",
	    "whelp.top=wcancel.top",
	    "whelp.left=wcancel.right+4"
	    };
		
		// The constraints put the name label and field in one row near the top, with the buttons
		// starting just left of the horizontal centre and por above them.
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);

		//Put everything together, using the form layout.
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));
		

		textControlsPane.add("l_opis",   l_opis);
		textControlsPane.add("w_opis",   w_opis);
		
		textControlsPane.add("por",por);
		
		textControlsPane.add("wcancel",  wcancel);
		textControlsPane.add("whelp",  whelp);
		textControlsPane.add("wok",  wok);

		//Finish setting up the content pane.
		setContentPane(textControlsPane);
	
	} // constructor
	
//-----------------------------		
	public static void main(String[] args, Ka06p02 prnt) throws ParseException 
//-----------------------------		
	    {
			Ka06p02_4 fr = new Ka06p02_4(args, prnt);
			fr.setVisible(true);
		}
}// end main class
