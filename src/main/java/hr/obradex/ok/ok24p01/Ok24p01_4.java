/*
 * Shows a small form where the user types a search text that is matched against the nazjel column.
 * On OK it turns that text into an SQL condition in the static Ok24p01.sql_where field and calls
 * Ok24p01.pomrefresh(). It then closes its own database connection and disposes itself. The
 * constructor reads seven positional arguments, loads directory and database settings through
 * IniXml with N/A as the fallback value, opens a JDBC connection and lays the form out with
 * XmFormLayout. The connection is closed either by the OK handler or by the window listener when
 * the user closes the window.
 */
package hr.obradex.ok.ok24p01;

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

public class Ok24p01_4 extends MyJFrame implements ActionListener {

	public String w_prghelp = "Ok24p01_4";
	
	public String helpDirectory="";
	public String databaseDirectory="";	
	public String sNameOfPdf="";
	public String acrobatpath="";
	public String pdfDirectory="";
	
	public String dbDriver="";
	public String dbUrl="";
	public String dbUser="";
	public String dbPassword="";
	
	public Connection con;
	
	public String p_poduzece="0";
	public String p_nivo="0";
	public String p_skladiste="0";
	public String p_trgovina="0";	
	public String p_godina="0";	
	public String p_status="0";
	public String p_operater="";
	
  JLabel poruka;
  
	public String werrmsg="";
	public JFormattedTextField w_opis;	
  Ok24p01_4 frame;
	Ok24p01 parent;
  
	/**
	 * Copies args[0] to args[6] into the p_ fields in order, so fewer than seven entries throw
	 * ArrayIndexOutOfBoundsException. A failed IniXml load or database connection is only printed,
	 * which leaves con null.
	 */
	public Ok24p01_4(String[] args, Ok24p01 prnt) throws ParseException {
     super.setTitle("Odaberi proizvod/uslugu");
     this.setSize(450, 150);
     frame=this;
     parent = prnt;
     Fun.center(this);
		p_poduzece = args[0];
		p_nivo = args[1];		
		p_skladiste = args[2];		
		p_trgovina = args[3];		
		p_godina = args[4];				
		p_status = args[5];		
		p_operater = args[6];						
		
    try {IniXml.IniXml();
	  } catch (Exception ep) { ep.printStackTrace();
    }	  
    
		helpDirectory=IniXml.opcije.get("helpDirectory", "N/A");    
		databaseDirectory=IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory=IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath=IniXml.opcije.get("acrobatpath", "N/A"); 
    
		dbDriver=IniXml.opcije.get("dbDriver", "N/A");
		dbUrl=IniXml.opcije.get("dbUrl", "N/A");
		dbUser=IniXml.opcije.get("dbUser", "N/A");    
		dbPassword=IniXml.opcije.get("dbPassword", "N/A");
        
		// CONNECT TO DATABASE
		try {		
			String databaseDriverName = dbDriver;
			// Loading the driver class by name registers it with DriverManager before
			// getConnection looks for a driver that accepts dbUrl.
			Class.forName(databaseDriverName).newInstance();		
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) { sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

	  //Handle window closing correctly.
    addWindowListener(new WindowAdapter() {
       // Runs only when the user asks to close the window. If the connection never opened, con is
       // null and the resulting exception is caught and printed.
       public void windowClosing(WindowEvent e) {
 		  // DISCONNECT FROM DATABASE
			try {		
				con.close();
			} catch (Exception sqle) { sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
       }
    });

		// NAZIV
		MaskFormatter f_naziv = new MaskFormatter("**************************************************");
		// Each of the 50 asterisks in the mask accepts any character, so the field holds at most
		// 50 characters; setting an empty string starts it blank.
		w_opis = new JFormattedTextField(f_naziv);
		w_opis.setValue(new String(""));

    JLabel l_opis = new JLabel(Fun.Convert("Naziv proizvoda/usluge ")); 	
		
		l_opis.setLabelFor(w_opis);
	  	
		w_opis.setToolTipText(Fun.Convert("Naziv proizvoda usluge"));
		w_opis.setColumns(20);
		w_opis.requestFocus();
  
		// PORUKA
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());

  // BUTTONS
		JPanel textControlsPane = new JPanel();
		
    JButton wok = new JButton("OK");	
		JButton whelp= new JButton(Fun.Convert("Pomo}"));
		 
    wok.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);

        wok.addActionListener(
           new ActionListener() {
           public void actionPerformed(ActionEvent e) {
				poruka.setText(" "); 
				
				// The masked field pads unused positions with the placeholder space, so trimming
				// is what makes an untouched field compare equal to the empty string. A blank
				// filter sets sql_where to a single space, which adds no condition.
				if(w_opis.getText().trim().compareTo("")==0) {
				  Ok24p01.sql_where=" ";
				} else {
				  // quotes are doubled so the text stays inside the SQL literal
				  Ok24p01.sql_where=" and UPPER(nazjel) like '%"+w_opis.getText().toUpperCase().trim().replace("'", "''")+"%' ";

				}
				// For input o'brien the else branch yields and UPPER(nazjel) like '%O''BRIEN%':
				// the text is uppercased first, then trimmed, then its quotes are doubled.
				// sql_where is assigned before this call so the refresh sees the new filter.
				Ok24p01.pomrefresh(); 
				// DISCONNECT FROM DATABASE
				try {
					// dispose does not fire windowClosing, so the connection has to be closed here
					// as well as in the window listener.
					con.close();
				} catch (Exception sqle) { sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			    frame.setVisible(false);
                frame.dispose();	


          }
      }
    );

	  whelp.addActionListener(
       new ActionListener() {
         public void actionPerformed(ActionEvent event) {
			 String [] ppp=new String[1];
			 // When the helpDirectory key is missing the path becomes N/A/Ok24p01_4.pdf; any
			 // exception from Fun.run is only printed.
			 ppp[0]=helpDirectory + "/" + w_prghelp + ".pdf";
			 try {Fun.run(ppp); 
			 } catch(Exception e){ e.printStackTrace();}
        } 
      }
    );

    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(590,20));
		
	// The names in these constraints must match the names passed to textControlsPane.add below.
	// The label sits 20 pixels below the top and 60 from the left, the text field stretches to 20
	// pixels from the right edge, and the message row sits 4 pixels above the OK button.
	String [] constraints={
			"l_opis.top=form.top+20", "l_opis.left=form.left+60",
			"w_opis.top=l_opis.top","w_opis.left=l_opis.right+20",
			"w_opis.right=form.right-20",
			
			"por.bottom=wok.top-4",
			"por.hcenter=form.hcenter",

      "wok.bottom=form.bottom-8", "wok.right=form.hcenter-20",
			"whelp.bottom=wok.bottom", "whelp.top=wok.top", "whelp.left=wok.right+4",
		
		};
		
	  XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300,300));
				
		textControlsPane.add("l_opis", l_opis);
		textControlsPane.add("w_opis", w_opis);
		textControlsPane.add("por", por);		
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);
				
    setContentPane(textControlsPane);

	}
	
	/**
	 * Required by the ActionListener interface; the buttons use their own anonymous listeners, so
	 * this does nothing.
	 */
	public void actionPerformed(ActionEvent e) {

	}
	
	//Creates and shows the frame with Ok24p01 as parent
	 public static void main(String[] args, Ok24p01 prnt) throws ParseException {
       // Having two parameters means the JVM cannot launch this as an entry point, so callers must
       // pass the same seven arguments the constructor reads.
       Ok24p01_4 fr = new Ok24p01_4(args, prnt);
       fr.setVisible(true);
	 }

}
