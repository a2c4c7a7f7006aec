/*
 * Search dialog that sets a text filter for the calling Od10p03 window. The constructor reads args
 * and IniXml options, opens a JDBC connection and lays out a masked text field, a message label
 * and three buttons with XmFormLayout. OK writes a SQL condition into parent.sql_where, calls
 * parent.pomrefresh, closes the connection and disposes the frame. "Izlaz" sends WINDOW_CLOSING,
 * whose listener only closes the connection. "Pomo}" passes the path of this program's help PDF to
 * Fun.run.
 */
package hr.obradex.od.od10p03;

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

//===============================
// Pretra`ivanje
//===============================
public class Od10p03_4 extends MyJFrame {

	public   String w_prghelp        = "Od10p03_4";

	public   String helpDirectory    = "";
	public   String databaseDirectory= "";
  public   String sNameOfPdf       = "";
	public   String acrobatpath      = "";
  public   String pdfDirectory     = "";

  public   String dbDriver         = "";
  public   String dbUrl            = "";
  public   String dbUser           = "";
  public   String dbPassword       = "";

  public   Connection con;

  // ----------------------------------------
  //   parametri sa komandne linije
  // ----------------------------------------
  public   String p_poduzece     = "0";    //1
  public   String p_nivo         = "0";    //2
  public   String p_skladiste    = "0";    //3
  public   String p_trgovina     = "0";    //4
  public   String p_godina       = "0";    //5
  public   String p_status       = "0";    //6
  public   String p_operater     = "";     //7
  // ----------------------------------------



	JLabel poruka;
	public String werrmsg = "";
	/**
	 * Holds the search text that the OK handler turns into parent.sql_where.
	 */
	public JFormattedTextField w_opis; 

	/**
	 * Receives the filter in sql_where and is refreshed with it through pomrefresh.
	 */
	Od10p03            parent; // pozivatelj

	Od10p03_4          frame;


	//---------------------------------------------------------------------------
	public Od10p03_4(String[] args, Od10p03 prnt) throws ParseException {
		//---------------------------
    //----------------------------------------------------------------------

		super.setTitle(Fun.Convert("Tra`enje obustava"));
		this.setSize(450,150);

		frame = this;
		parent = prnt;

		Fun.center(this);
		// ----------------------------------------
   p_poduzece     =     args[0];    //1
   p_nivo         =     args[1];    //2
   p_skladiste    =     args[2];    //3
   p_trgovina     =     args[3];    //4
   p_godina       =     args[4];    //5
   p_status       =     args[5];    //6
		 p_operater     =     args[6];    //7
   // -------------------------------------
   try {IniXml.IniXml();} catch (Exception ep) {ep.printStackTrace();}
   helpDirectory     =  IniXml.opcije.get("helpDirectory","N/A");
   databaseDirectory =  IniXml.opcije.get("databaseDirectory","N/A");
   pdfDirectory      =  IniXml.opcije.get("pdfDirectory","N/A");
	 acrobatpath       =  IniXml.opcije.get("acrobatpath","N/A");
    // -------------------------------------------
    dbDriver=  IniXml.opcije.get("dbDriver","N/A");
    dbUrl   =  IniXml.opcije.get("dbUrl","N/A");
    dbUser  =  IniXml.opcije.get("dbUser","N/A");
	 dbPassword = IniXml.opcije.get("dbPassword","N/A");
    // -------------------------------------------
		try
		{
		String databaseDriverName = dbDriver;
		Class.forName(databaseDriverName).newInstance();
		// Stays null if opening fails; both close calls then throw, and the exception is printed
		// and ignored.
		con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		}catch(Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());}

    // ----------------------------------------------------------------------
		addWindowListener (new WindowAdapter () {
			// Reached from the Izlaz button and the window's own close control; it closes the
			// connection but does not dispose the frame.
			public void windowClosing (WindowEvent e) {
        try {con.close();}
 				 catch(Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());}
			}
		});

   // ----------------------------------------------------------------------

		MaskFormatter f_naziv = new MaskFormatter("**************************************************"); 
		w_opis      = new JFormattedTextField(f_naziv);
		w_opis.setValue(new String("")); 
		JLabel      l_opis      = new JLabel(Fun.Convert("Opis "));
		l_opis .setLabelFor(w_opis);
		w_opis.setToolTipText(Fun.Convert(
			"Dio prezimena, imena,\n"+
			"radnog mjesta, stru~ne spreme, ..."
		));
		w_opis.setColumns(20);
		w_opis.requestFocus();




			poruka =  new JLabel(" ");
			poruka.setHorizontalAlignment(SwingConstants.CENTER);
			poruka.setForeground(Color.green.darker());

			JPanel textControlsPane = new JPanel();

			JButton wok     = new JButton("OK");
			JButton wcancel = new JButton(Fun.Convert("Izlaz"));
			JButton whelp   = new JButton(Fun.Convert("Pomo}"));

			wok.setMnemonic(KeyEvent.VK_O);
			wcancel.setMnemonic(KeyEvent.VK_I);
			whelp.setMnemonic(KeyEvent.VK_H);

			wok.addActionListener(
				new ActionListener() { 
					public void actionPerformed(ActionEvent e) { 

						// ---------------------------------------------------
						poruka.setText(" ");
						// ---------------------------------------------------
							if (w_opis.getText().trim().compareTo("0") == 0) {
								parent.sql_where = " ";
							}
							else {
								// The fragment starts with " and " and refers to aliases t1, t2
								// and t3, so it only fits a query that already has a WHERE clause
								// and those aliases. Input "ana" yields like '%ANA%'. Doubling
								// quotes keeps "O'Neil" inside the literal as '%O''NEIL%'. Blank
								// input yields '%%'.
								parent.sql_where =
									" and UPPER(t2.prezime) || ' ' ||"     +
									"     UPPER(t2.ime) || ' ' ||"         +
									"     UPPER(t3.nazpart1) || ' ' ||"    +
									"     UPPER(t1.partija_k)"             +
									"  like '%"+
									w_opis.getText()
										   .toUpperCase()
										   .trim()
										   .replace("'", "''")+"%'"
									;
							}
						// Called after sql_where is set so the parent rebuilds its data with the
						// new filter; the frame is then closed directly, without going through the
						// closing listener.
						parent.pomrefresh();
						// ---------------------------------------------------
						try {con.close();}
						catch(Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());}
						frame.setVisible(false);
						frame.dispose();  // zatvaranje
						// ---------------------------------------------------
			   	}
 		});

		wcancel.addActionListener(
			new ActionListener() { 
				public void actionPerformed(ActionEvent e) { 
					// ---------------------------------------------------------------
					frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
					// ---------------------------------------------------------------
		   	}
 		});

		whelp.addActionListener(
			 new ActionListener() {
				public void actionPerformed(ActionEvent event) {
						String ppp[] = new String[1];
						// The help file is helpDirectory plus "/Od10p03_4.pdf", taken from
						// w_prghelp.
						ppp[0]       =  helpDirectory+"/"+w_prghelp+".pdf";
	
						try {
							Fun.run(ppp);
						} catch (Exception e) {
  	                e.printStackTrace();
						}
					}
				}
			 ); // .addActionListener
   // -------------------------------------------------------------------------------

  	 JPanel por = new JPanel();
	   // A single-cell GridLayout stretches the message label across the panel's width.
	   por.setLayout(new GridLayout());
	   por.add(poruka);
	   por.setPreferredSize(new Dimension(590, 20));

	 	// Positions are relative to the form and to other controls; the keys passed to add below
	 	// are the names these strings refer to. OK sits 20 pixels left of centre, and Izlaz and
	 	// Pomo} follow it 4 pixels apart on the same row.
	 	String[] constraints = {
		"l_opis.top=form.top+20"
	 ,"l_opis.left=form.left+60"

	 ,"w_opis.top=l_opis.top"
	 ,"w_opis.left=l_opis.right+20"
	 ,"w_opis.right=form.right-20"

	 ,"por.bottom=wcancel.top-4"
	 ,"por.hcenter=form.hcenter"

	 ,"wok.bottom=form.bottom-8"
	 ,"wok.right=form.hcenter-20"

	 ,"wcancel.bottom=wok.bottom"
	 ,"wcancel.top=wok.top"
	 ,"wcancel.left=wok.right+4"

	 ,"whelp.bottom=wcancel.bottom"
	 ,"whelp.top=wcancel.top"
	 ,"whelp.left=wcancel.right+4"

		};

		// generiranje layout manager-a
		XmFormLayout mfm = new XmFormLayout(constraints);

		//isklju~ujemo opciju debug
		mfm.setDebug(false);

		//postavljamo layout manager
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300,300));

		//dodajemo kontrole
		textControlsPane.add("l_opis"     , l_opis);
		textControlsPane.add("w_opis"	 , w_opis);
		textControlsPane.add("por", por);

		textControlsPane.add("wcancel",wcancel);
		textControlsPane.add("whelp",whelp);
		textControlsPane.add("wok",wok);

		setContentPane(textControlsPane);

	}  // Konstruktor
//---------------------------------------------------------------------------

	//---------------------------------------------------------------------------
	public static void  main(String[] args, Od10p03 prnt) 
	//---------------------------------------------------------------------------
	throws ParseException {
		// Unlike Od10p03_3, this frame is shown and waits for the user.
		Od10p03_4 fr = new  Od10p03_4(args, prnt);
		fr.setVisible(true);

	} 
  // main
	//---------------------------------------------------------------------------

}
