/*
 * Shows a small window that collects a text filter for the formula list in the parent Od02p02
 * window. The constructor reads seven context values from args, loads settings through IniXml,
 * opens a JDBC connection, and builds a form with one masked text field and three buttons.
 * Pressing OK turns the text into a SQL condition fragment, stores it in parent.sql_where and
 * calls parent.pomrefresh(). It then closes the connection and disposes the window. Closing the
 * window also closes the connection.
 */
package hr.obradex.od.od02p02;

import hr.obradex.util.Fun;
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

public class Od02p02_4 extends MyJFrame implements ActionListener  {
	public String w_prghelp             =    "Od02p02_4";
	public String helpDirectory         =    "";
	public String databaseDirectory     =    "";
	public String sNameOfPdf            =    "";
	public String acrobatpath           =    "";
	public String pdfDirectory          =    "";

	public String    dbDriver        =  "";
	public String    dbUrl           =  "";
	public String    dbUser          =  "";
	public String    dbPassword      =  "";
	/**
	 * Opened in the constructor and closed either by OK or by the window-closing listener. It
	 * stays null if loading the driver or connecting fails.
	 */
	public Connection con            ;
	
	public String  p_poduzece = "0";
	public String  p_nivo = "0";
	public String  p_skladiste = "0";
	public String  p_trgovina = "0";
	public String  p_godina = "0";
	public String  p_status = "0";
	public String  p_operater = "";
	JLabel                      poruka       ;

	public String werrmsg = "";
	public  JFormattedTextField w_opis;

    Od02p02_4  frame;
	/**
	 * Receives the filter fragment in its sql_where field and is asked to refresh once OK is
	 * pressed.
	 */
	Od02p02  parent;

	public Od02p02_4(String[] args, Od02p02 prnt) throws ParseException {
		super.setTitle("Izbor liste za prikaz formula");
		this.setSize(450,150);
		this.frame = this;
		this.parent = prnt;
		Fun.center(this);

		// args must hold at least seven entries in this order, or an
		// ArrayIndexOutOfBoundsException escapes the constructor.
		p_poduzece    =  args[0];
		p_nivo        =  args[1];
		p_skladiste   =  args[2];
		p_trgovina    =  args[3];
		p_godina      =  args[4];
		p_status      =  args[5];
		p_operater    =  args[6];

 		// A failed settings load is only printed, and each read below then falls back to "N/A" for
 		// a missing key.
 		try   {
 			hr.obradex.util.IniXml.IniXml();
 		}
 		catch(Exception ep) {
 			ep.printStackTrace();
 		}
 		helpDirectory       =  hr.obradex.util.IniXml.opcije.get("helpDirectory", "N/A");
 		databaseDirectory   =  hr.obradex.util.IniXml.opcije.get("databaseDirectory", "N/A");
 		pdfDirectory        =  hr.obradex.util.IniXml.opcije.get("pdfDirectory", "N/A");
 		acrobatpath         =  hr.obradex.util.IniXml.opcije.get("acrobatpath", "N/A");
  		dbDriver            =  hr.obradex.util.IniXml.opcije.get("dbDriver", "N/A");
		dbUrl               =  hr.obradex.util.IniXml.opcije.get("dbUrl", "N/A");
		dbUser              =  hr.obradex.util.IniXml.opcije.get("dbUser", "N/A");
		dbPassword          =  hr.obradex.util.IniXml.opcije.get("dbPassword", "N/A");
		try    {          // Uzmi connnection na bazu za tekuceg user-a
        String databaseDriverName= dbDriver;
        // Loads and instantiates the driver class by name before asking DriverManager for a
        // connection. Any failure is printed and leaves con null.
        Class.forName( databaseDriverName ).newInstance();
        con   = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch( Exception sqle) {
           sqle.printStackTrace();
	       System.out.println( sqle.getMessage() );
		} 

         this.addWindowListener(
		  new WindowAdapter() {
           public void windowClosing(WindowEvent e){
			   try    {          // Dis-connect na bazu
   		         // If con is null this throws a NullPointerException, which the surrounding catch
   		         // absorbs.
   		         con.close();
   		         } catch( Exception sqle)    {
   		           sqle.printStackTrace();
   			       System.out.println( sqle.getMessage() );
   		        }
		 }
	    }
    );


	    // Every '*' in a MaskFormatter accepts any character, so the mask limits only the length
	    // of the filter text, not its content.
	    MaskFormatter    f_naziv = new MaskFormatter("**************************************************");

		w_opis                                         =  new JFormattedTextField(f_naziv);
		// Unfilled mask positions show the formatter's placeholder, which is a space by default,
		// so the OK handler trims the text before using it.
		w_opis.setValue(new String(""));

		JLabel    l_opis                               =  new JLabel(Fun.Convert("Naziv"));
		l_opis.setLabelFor(w_opis);
		w_opis.setToolTipText(Fun.Convert("Naziv vrste"));
		w_opis.setColumns(20);
		w_opis.requestFocus();

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());


		JPanel    textControlsPane      =  new JPanel();

		JButton   wok                  =  new JButton("OK");
		JButton   wcancel              =  new JButton(Fun.Convert("Clear"));
		JButton   whelp                =  new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);

		   wok.addActionListener(new ActionListener() {
			    public void actionPerformed(ActionEvent e) {
					poruka.setText(" ");
					
					// A lone "0" means no filter, and sql_where becomes a single space. Any other
					// text, for example abc, gives " and t2.nazsat || t1.satfo like '%abc%'",
					// which matches rows whose joined columns contain the text anywhere.
					if ( w_opis.getText().trim().compareTo("0") == 0 ) {
						parent.sql_where  = " ";
					}
					else {
						// Quotes are doubled so the text stays inside the SQL literal
						parent.sql_where  = " and t2.nazsat || t1.satfo like '%" + w_opis.getText().trim().replace("'", "''") + "%'";
					}
					// The parent refreshes using sql_where, so the field must be assigned before
					// this call.
					parent.pomrefresh();

					try    {          // Dis-connect na bazu
					  // The connection is closed and the window disposed here, so each instance
					  // serves one filter choice.
					  con.close();
					} catch( Exception sqle)    {
					  sqle.printStackTrace();
					}
					frame.setVisible(false);
			         frame.dispose();
			       }
			     }
			    );

		   wcancel.addActionListener(new ActionListener() {
			    public void actionPerformed(ActionEvent e) {
			        }
			     }
			   );

		   whelp.addActionListener(new ActionListener() {
			    public void actionPerformed(ActionEvent event) {

		            String[] ppp = new String[1];
		            // Built from the setting and w_prghelp, for example "N/A/Od02p02_4.pdf" when
		            // helpDirectory was missing from the settings.
		            ppp[0]  =  helpDirectory+"/"+w_prghelp+".pdf";
		            try {
						hr.obradex.util.Fun.run(ppp);
			        }
		            catch (Exception e) {
						// A launch failure is only printed, and the window stays open.
						e.printStackTrace();
					}
			      }
			   }
			  );

		   JPanel    por                                  =  new JPanel();
		   por.setLayout( new GridLayout());
		   por.add(poruka);
		   // Holds the status label poruka in a single-cell grid so the message stays centred
		   // across the full width.
		   por.setPreferredSize(new Dimension(590,20));

		// ================================================================================================ Screen Layout
		  String constraints[] = {
 				 "l_opis.top=form.top+20", "l_opis.left=form.left+60",
				 "w_opis.top=l_opis.top" , "w_opis.left=l_opis.right+20","w_opis.right=form.right-20",
				 "por.bottom=wcancel.top-4" ,"por.hcenter=form.hcenter",
				 "wok.bottom=form.bottom-8" ,"wok.right=form.hcenter-20",
				 "wcancel.bottom=wok.bottom"  ,"wcancel.top=wok.top", "wcancel.left=wok.right+4",
				 "whelp.bottom=wcancel.bottom"  ,"whelp.top=wcancel.top"  , "whelp.left=wcancel.right+4"
		         };

		  // Each constraint places a component by name, relative to the form or to another
		  // component.
		  XmFormLayout mfm = new XmFormLayout(constraints);
		  mfm.setDebug( false );
		  textControlsPane.setLayout(mfm);
		  textControlsPane.setPreferredSize(new Dimension(300,300));
          
		  // The names passed to add must match those used in the constraint strings, or the layout
		  // cannot place the components.
		  textControlsPane.add("l_opis", l_opis);
		  textControlsPane.add("w_opis", w_opis);
		  textControlsPane.add("por",por);
		  textControlsPane.add("wcancel",wcancel);
		  textControlsPane.add("whelp",whelp);
		  textControlsPane.add("wok",wok);

		  setContentPane(textControlsPane);
   }


	 public void   actionPerformed(ActionEvent e)    {
	 }


	 /**
	  * Because it takes a second parameter, this is not a JVM entry point. Callers use it to build
	  * the window for a given parent and make it visible.
	  */
	 public static void main (String[] args, Od02p02 prnt) throws ParseException  {
 		    Od02p02_4  fr  = new Od02p02_4(args, prnt);
	        fr.setVisible(true);

	  }
	
	
}
