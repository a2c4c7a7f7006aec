/*
 * Asks for a search term and turns it into a WHERE clause, which it writes into the parent's
 * sql_where before asking the parent to refresh. It then closes itself. A nonzero number filters
 * by code, "0" clears the filter, and anything else becomes a case-insensitive substring match on
 * the name. It opens its own connection from the ini settings only to close it again, on OK or on
 * window closing; no query runs on it here.
 */
package hr.obradex.od.od02p11;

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
import javax.swing.text.MaskFormatter;

public class Od02p11_4 extends MyJFrame {
public String w_prghelp="Od02p11_4";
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
public String p_poduzece ="0";
public String p_nivo ="0";
public String p_skladiste ="0";
public String p_trgovina ="0";
public String p_godina ="0";
public String p_status ="0";
public String p_operater="";
JLabel poruka;
public String werrmsg="";
public JFormattedTextField w_opisprine;
Od02p11_4 frame;
Od02p11 parent;
/**
 * Reads args[0] to args[6]; fewer than seven entries throws before any component is built. The
 * declared ParseException can come only from the MaskFormatter below.
 */
public Od02p11_4 (String[] args,Od02p11 p) throws ParseException {
	super.setTitle(Fun.Convert("Tra\u017eenje po nazivu"));
	setSize(450,150);
	frame = this;
	parent = p;
	Fun.center(this);
p_poduzece = args[0];
p_nivo     = args[1];
p_skladiste= args[2];
p_trgovina = args[3];
p_godina   = args[4];
p_status   = args[5];
p_operater = args[6];


//========================================================================
// citanje .ini
//========================================================================
  try{
      IniXml.IniXml();
  }
  catch (Exception ep) {
      ep.printStackTrace();
  }//catch


  // Any key missing from the ini reads as "N/A". An unusable dbDriver or dbUrl leaves con null,
  // and the close calls below then end in their catch blocks.
  helpDirectory  =IniXml.opcije.get("helpDirectory","N/A");
  databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
  pdfDirectory =IniXml.opcije.get("pdfDirectory","N/A");
  acrobatpath=IniXml.opcije.get("acrobatpath","N/A");
  dbDriver=IniXml.opcije.get("dbDriver","N/A");
  dbUrl=IniXml.opcije.get("dbUrl","N/A");
  dbUser=IniXml.opcije.get("dbUser","N/A");
  dbPassword=IniXml.opcije.get("dbPassword","N/A");

// Konekcija na bazu
  try {

      String databaseDriverName = dbDriver;
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
  } catch (Exception sqle) {
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());
  }

     // Closing the window only closes this connection; unlike OK, it leaves the parent's sql_where
     // and list untouched.
     addWindowListener(new WindowAdapter(){
        public void windowClosing(WindowEvent e){
        try{
          con.close();
        } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
           }//catch
        }

          });


// Fifty '*' positions accept any character, so the term holds at most 50 characters. Unfilled
// positions hold the mask's placeholder, which is why every read of the text below is trimmed.
MaskFormatter f_naziv = new MaskFormatter("**************************************************");
w_opisprine = new JFormattedTextField(f_naziv);
w_opisprine.setValue(new String(""));
JLabel l_opisprine = new JLabel(Fun.Convert("Naziv"));
l_opisprine.setLabelFor(w_opisprine);
w_opisprine.setToolTipText(Fun.Convert("Opis neoporezivog primitka"));
w_opisprine.setColumns(20);
w_opisprine.requestFocus();


poruka = new JLabel(" ");
poruka.setHorizontalAlignment( JLabel.CENTER );
poruka.setForeground(Color.green.darker() );


   JPanel textControlsPane = new JPanel();

   JButton wok = new JButton("OK");
   JButton wcancel = new JButton(Fun.Convert("Izlaz"));
   JButton whelp = new JButton(Fun.Convert("Pomo}"));
   wok.setMnemonic(KeyEvent.VK_O);
   wcancel.setMnemonic(KeyEvent.VK_I);
   whelp.setMnemonic(KeyEvent.VK_H);

   wok.addActionListener (new ActionListener() {
   public void actionPerformed (ActionEvent e) 
		{
		  poruka.setText(" ");	
		  // Exactly "0" after trimming means no filter, so sql_where becomes a single space
		  // instead of a WHERE clause.
		  if (w_opisprine.getText().trim().compareTo("0")==0){
         	 parent.sql_where=" ";					 
		  }
		  else {
		  int sifv=0;
		  try{
		  // A parse failure leaves sifv at 0, which sends the text to the name search. For
		  // example, "12" filters on sifprine = 12. "00" parses to 0 and "abc" fails to parse, so
		  // both become name searches, such as like '%ABC%'.
		  sifv=Integer.parseInt(w_opisprine.getText().trim());
		  } catch (Exception e1) {}      

		  if (sifv!=0){
			  parent.sql_where=" where sifprine = "+sifv;
		  }
		  else {
			  // navodnici se udvostrucuju da unos ne prekine SQL literal
			  parent.sql_where=" where  UPPER(opisprine) like '%"+w_opisprine.getText().toUpperCase().trim().replace("'", "''")+"%'" ; 
		  }
		  }
  		  // The parent refreshes with the new sql_where before this window goes. dispose does not
  		  // raise WINDOW_CLOSING, so the connection is closed here explicitly.
  		  parent.pomrefresh();
  		  frame.setVisible(false); 
  		  frame.dispose();
  		  try{
  		    con.close();
  		  } catch (Exception sqle) {
  		    sqle.printStackTrace();
  		    System.out.println(sqle.getMessage());
  		  }//catch
		}
	 });

	wcancel.addActionListener (new ActionListener() {
         public void actionPerformed (ActionEvent e) 
		{
		
		
				  // Sends WINDOW_CLOSING so the listener above closes the connection. What then
				  // happens to the window itself is left to the frame's default close operation.
				  frame.dispatchEvent(new WindowEvent(frame,WindowEvent.WINDOW_CLOSING));
		
		}
	 });
	
whelp.addActionListener (new ActionListener() 
 	{
        public void actionPerformed (ActionEvent event) 
        {
  String[] ppp= new String[1];
  // The help PDF is helpDirectory/Od02p11_4.pdf, named after w_prghelp.
  ppp[0]=   helpDirectory+"/"+w_prghelp+".pdf";
try {
     Fun.run(ppp);
       } catch (Exception e) 
     {
     e.printStackTrace();
     }      
 }
 });

				

JPanel por = new JPanel();
por.setLayout( new GridLayout() );
por.add (poruka );
por.setPreferredSize(new Dimension(590, 20));

 String[] constraints = 
    {
      "l_opisprine.top=form.top+20",
      "l_opisprine.left=form.left+60",

      "w_opisprine.top=l_opisprine.top",
      "w_opisprine.left=l_opisprine.right+20",
      "w_opisprine.right=form.right-20",

  "por.bottom=wcancel.top-4",
  "por.hcenter=form.hcenter",

      "wok.bottom=form.bottom-8",
      "wok.right=form.hcenter-20",
      "wcancel.bottom=wok.bottom",
      "wcancel.top=wok.top",
      "wcancel.left=wok.right+4",

      "whelp.bottom=wcancel.bottom",
      "whelp.top=wcancel.top",
      "whelp.left=wcancel.right+4",
      
    };


   XmFormLayout mfm = new XmFormLayout(constraints);

   // Debug output off.
   mfm.setDebug(false);


   // Add the layout manager to the container.
   textControlsPane.setLayout(mfm);
   textControlsPane.setPreferredSize(new Dimension(300, 300));

   // Add the children to the container.
   textControlsPane.add("l_opisprine", l_opisprine);
   textControlsPane.add("w_opisprine", w_opisprine);
   textControlsPane.add("por", por);
   textControlsPane.add("wcancel", wcancel);
   textControlsPane.add("whelp", whelp);
   textControlsPane.add("wok", wok);

   setContentPane(textControlsPane);



}
/**
 * Show the frame
 */
public static void main (String[] args,Od02p11 p) throws ParseException{

Od02p11_4 fr = new Od02p11_4(args,p);
// Because of its Od02p11 parameter, this is not a JVM launch entry point. It must be called with
// the parent window, and it only builds and shows the search form.
fr.setVisible (true);
}

}//class
