/*
 * Builds a Swing form that collects an interest-code, an invoice number, a partner code, two dates
 * and a principal amount, then hands them as a string array to Sk08p02_10.main. Settings come from
 * IniXml.opcije and context values from the command-line array. main builds one instance and then
 * calls main_1, which opens the shared static JDBC connection and shows a second, newly built
 * frame. When Ok is pressed, the amount is checked as non-zero. The interest code and partner are
 * then looked up through that connection, and the hand-off happens only if all three checks pass.
 * Closing the visible frame closes the connection.
 */
package hr.obradex.sk.sk08p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tvrkam_Combo;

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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

/**
 * The window class; the class-level actionPerformed has an empty body, and each button gets its
 * own anonymous listener instead.
 */
public class Sk08p02_1 extends MyJFrame implements ActionListener {
//=========
//===================================================================   
	private NumberFormat cijeli_brojevi;
//===================================================================      
	public static String w_prghelp = "Sk08p02_1";
	/**
	 * These settings are static, so every instance shares them. Both the constructor and main_1
	 * refill them from IniXml, using "N/A" for any key that is missing.
	 */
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
	 * The one connection shared by all instances. main_1 opens it, ctrl_sifpart and ctrl_kam query
	 * it, and the window-closing listener closes it.
	 */
	public static Connection con;

	/**
	 * Used only to build sNameOfPdf. The trailing space ends up just before ".pdf".
	 */
	public static String naziv_cjenika = "Rekapitulacija ";
	public String dateFormat = "";
	public JFrame frame;
	/**
	 * These context values come from args[0] to args[6]. All of them are copied unchanged into the
	 * first slots of the array sent on Ok.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	public String w_filter = "";
	/**
	 * Status line for validation messages. The check methods set its text and keep the colour red.
	 */
	protected JLabel poruka;
	public String werrmsg = " ";
	public JFormattedTextField w_sifkam;
	public JFormattedTextField w_racun;
	public JFormattedTextField w_sifpart;
	public JFormattedTextField w_datumf;
	public JFormattedTextField w_datumu;
	public JFormattedTextField w_glavnica;
	public JFormattedTextField w_iznkam;
	public Tpartner_Combo Csifpart;
	public Tvrkam_Combo Cvrkam;
	PreparedStatement stmt1;
//========================================================================
public Sk08p02_1(String[] args) throws java.text.ParseException {

        super.setTitle(Fun.Convert("Zatezne kamate po ra\u010dunu s \u0161tampom"));   
//========================================================================
        try{
            // If loading the settings fails, the trace is printed and construction goes on, so the
            // lookups below fall back to their defaults.
            IniXml.IniXml();
         }catch(Exception ep){ep.printStackTrace();}
        helpDirectory	 = IniXml.opcije.get("helpDirectory","N/A");
        databaseDirectory= IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory	 = IniXml.opcije.get("pdfDirectory","N/A");   
        acrobatpath	 = IniXml.opcije.get("acrobatpath","N/A");
        dbDriver	 = IniXml.opcije.get("dbDriver","N/A");
        dbUrl	 	 = IniXml.opcije.get("dbUrl","N/A");
        dbUser	 	 = IniXml.opcije.get("dbUser","N/A");
        dbPassword 	 = IniXml.opcije.get("dbPassword","N/A");
	// The name is plain concatenation, so pdfDirectory has to end with its own separator for the
	// file to land inside it.
	sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
	// The same pattern drives both date fields. The Ok handler later slices their text by fixed
	// character positions.
	dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");

	// args must hold at least seven elements, or an ArrayIndexOutOfBoundsException ends
	// construction.
	p_poduzece = args[0];
	p_nivo     = args[1];
	p_skladiste= args[2];
	p_trgovina = args[3];
	p_godina   = args[4];
	p_status   = args[5];
	p_operater = args[6];
//======================================================    
cijeli_brojevi = NumberFormat.getIntegerInstance();
// An integer format with grouping turned off, so 1234 formats as "1234" and not "1,234".
cijeli_brojevi.setGroupingUsed(false);

// Each '*' accepts any character, so the invoice number is a fixed 15-character slot. Unused
// positions show the placeholder and are later removed by trim().
MaskFormatter f_racun  = new MaskFormatter("***************");   
   	DecimalFormat f_sifpart= new DecimalFormat("#####0");
   	DecimalFormat f_sifkam = new DecimalFormat("0");
   	// Shows the principal with grouping and two decimals, e.g. 1234.5 displays as "1,234.50". That
   	// text, separators included, is what gets forwarded.
   	DecimalFormat f_glavnica = new DecimalFormat("###,###,##0.00");
        w_sifkam =new JFormattedTextField(f_sifkam);
	w_racun  =new JFormattedTextField(f_racun);
	w_sifpart=new JFormattedTextField(f_sifpart);
	w_datumf =new JFormattedTextField(new SimpleDateFormat(dateFormat));
	w_datumu =new JFormattedTextField(new SimpleDateFormat(dateFormat));
	w_glavnica=new JFormattedTextField(f_glavnica);
        
	// Starting values: zero codes, an empty invoice, today's date in both date fields, and a
	// principal of 0.0. With that principal, ctrl_iznos rejects Ok until an amount is entered.
	w_sifkam.setValue( new Integer( 0 ) );  
	w_racun.setValue( new String( "" ) ); 
	w_sifpart.setValue( new Integer( 0 ) ); 
        w_datumf.setValue( new Date() );
	w_datumu.setValue( new Date() );
	w_glavnica.setValue( new Double( 0. ) );  
   
	// Each combo gets the text field it belongs with, the width value 15 and the company code.
	Csifpart = new Tpartner_Combo (w_sifpart,15,p_poduzece);
	Cvrkam   = new Tvrkam_Combo (w_sifkam,15,p_poduzece);
       //==========================================
	JLabel w_sifkamLabel	  = new JLabel(Fun.Convert("\u0160ifra kamata "));  
	JLabel w_racunLabel	  = new JLabel(Fun.Convert("Ra\u010dun "));  
	JLabel w_sifpartLabel	  = new JLabel(Fun.Convert("\u0160ifra partnera"));  
	JLabel w_datumfLabel	  = new JLabel(Fun.Convert("Datum fakture"));  
	JLabel w_datumuLabel	  = new JLabel(Fun.Convert("Datum uplate"));  
	JLabel w_glavnicaLabel    = new JLabel(Fun.Convert("Glavnica"));  
	
//==================================================================
       w_sifkamLabel.setLabelFor(w_sifkam);
       w_racunLabel.setLabelFor(w_racun);
       w_sifpartLabel.setLabelFor(w_sifpart);  
       w_datumfLabel.setLabelFor(w_datumf);  
       w_datumuLabel.setLabelFor(w_datumu);  
       w_glavnicaLabel.setLabelFor(w_glavnica);        
       
       
       w_sifkam.setToolTipText(Fun.Convert("\u0160ifra kamata"));  
       w_racun.setToolTipText(Fun.Convert("Ra\u010dun za koji ra\u010dunamo kamate"));  
       w_sifpart.setToolTipText(Fun.Convert("\u0160ifra partnera"));  						   
       w_datumf.setToolTipText(Fun.Convert("Datum dospije\u0107a fakture"));  						         							
       w_datumu.setToolTipText(Fun.Convert("Datum pla\u0107anja fakture"));  						         							
       w_glavnica.setToolTipText(Fun.Convert("Iznos ra?una na koji se se ra\u010dunaju kamate"));   
       
       
       w_sifkam.setColumns(1);
       w_racun.setColumns(10);
       w_sifpart.setColumns(5);
       w_datumf.setColumns(6);        

 
       w_datumu.setColumns(6);       
       w_glavnica.setColumns(10);


       // A run of spaces gives the label a starting width before any message is set.
       poruka = new JLabel("                                       ");
       poruka.setHorizontalAlignment(JLabel.CENTER);
       poruka.setForeground(Color.red);
       poruka.setBorder (BorderFactory.createEmptyBorder(0,0,0,0));
//====================================================================== 
    	JPanel textControlsPane = new JPanel();
        GridBagLayout       gridbag = new GridBagLayout();
        GridBagConstraints  c       = new GridBagConstraints();
           
        c.insets.left = 5;
        textControlsPane.setLayout(gridbag);
         c.anchor = GridBagConstraints.WEST;
        // c is reused for every cell, so this 20 replaces the 5 set above and every cell gets a
        // 20-pixel left inset.
        c.insets.left = 20;
	 c.fill = GridBagConstraints.NONE; // don't grow even if there is room
        c.weightx  =0.0;
        c.weighty  =0.0;
        // GridBagLayout.setConstraints stores a copy of c. Changing c for the next cell therefore
        // leaves cells already placed unchanged. Labels sit in column 0, fields in column 1, and
        // the two combos in column 2.
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight= 1;	
        gridbag.setConstraints(w_sifkamLabel, c); 
       textControlsPane.add(w_sifkamLabel);   
        c.gridx = 1;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight= 1;        
        gridbag.setConstraints(w_sifkam, c);
       textControlsPane.add(w_sifkam);
       c.gridx = 2;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight= 1;        
        gridbag.setConstraints(Cvrkam, c);
       textControlsPane.add(Cvrkam);
       //========================================================
	c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight= 1;	
        gridbag.setConstraints(w_racunLabel, c);  
       textControlsPane.add(w_racunLabel);  
       
        c.gridx = 1;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight= 1;        
        gridbag.setConstraints(w_racun, c);  
       textControlsPane.add(w_racun);
       
       //========================================================
       c.gridx = 0;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight= 1;	
        gridbag.setConstraints(w_sifpartLabel, c); 
       textControlsPane.add(w_sifpartLabel);   

       c.gridx = 1;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight= 1;        
        gridbag.setConstraints(w_sifpart, c);
       textControlsPane.add(w_sifpart);
       c.gridx = 2;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight= 1;        
        gridbag.setConstraints(Csifpart, c);
       textControlsPane.add(Csifpart);
      //======================================================
       c.gridx = 0;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight= 1;	
      gridbag.setConstraints(w_datumfLabel, c); 
       textControlsPane.add(w_datumfLabel);   
       
        c.gridx = 1;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight= 1;        
        gridbag.setConstraints(w_datumf, c);
       textControlsPane.add(w_datumf);
      
     //======================================================
       c.gridx = 0;
        c.gridy = 4;
        c.gridwidth = 1;
        c.gridheight= 1;	
        gridbag.setConstraints(w_datumuLabel, c); 
       textControlsPane.add(w_datumuLabel);  
       
        c.gridx = 1;
        c.gridy = 4;
        c.gridwidth = 1;
        c.gridheight= 1;        
        gridbag.setConstraints(w_datumu, c);
       textControlsPane.add(w_datumu);
 
     //======================================================
        c.gridx = 0;
        c.gridy = 5;
        c.gridwidth = 1;
        c.gridheight= 1;	
        gridbag.setConstraints(w_glavnicaLabel, c); 
       textControlsPane.add(w_glavnicaLabel);   
       
        c.gridx = 1;
        c.gridy = 5;
        c.gridwidth = 1;
        c.gridheight= 1;        
        gridbag.setConstraints(w_glavnica, c);
       textControlsPane.add(w_glavnica);
       
        // The message label spans the rest of the row at gridy 8. Rows 6 and 7 hold nothing, so
        // the layout gives them no height.
        c.gridwidth = GridBagConstraints.REMAINDER; //end row
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
        c.gridy = 8;
        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);

//=======================================================================================
        textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
                BorderFactory.createEmptyBorder(5,5,5,5)));
//========================================================================================        
        JPanel leftPane = new JPanel();
        // Stacks the bordered field grid vertically, above the button row.
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);
   //=================================================      
    
        JPanel p               = new JPanel();
        final JButton wok      = new JButton("Ok");
        JButton wcancel        = new JButton(Fun.Convert("Clear"));
        JButton whelp           = new JButton(Fun.Convert("Pomo}"));
        whelp.setMnemonic(KeyEvent.VK_H);
        wok.setMnemonic(KeyEvent.VK_O);
//====================================================================
    wok.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e)  { 
           try{
           	// There are fourteen slots. Indices 0 to 12 are filled below and index 13 stays an
           	// empty string.
           	String[] par = {"","","","","","","","","","","","","",""};
        	par[0]=p_poduzece;  
        	par[1]=p_nivo;
        	par[2]=p_skladiste; 
        	par[3]=p_trgovina;
        	
		par[4]=p_godina; 
		par[5]=p_status;    
		// This value is overwritten a few lines down with p_operater, so slot 6 always carries the
		// operator.
		par[6]="Sk08p01_1"; 
		
	     try{
            	par[6]=p_operater;
        	// trim() removes padding from the formatted fields. For the invoice mask, that padding
        	// is the unused placeholder positions.
        	par[7]=w_sifkam.getText().trim();
        	par[8]=w_racun.getText().trim();
        	par[9]=w_sifpart.getText().trim();
        	String novi_datum ="";
	        try{
  		   // The text is read as two day characters, one separator, two month characters, one
  		   // separator and the rest as the year. It is rebuilt with '/' as the separator, whatever
  		   // separator the configured format used.
  		   String ddd = w_datumf.getText(); 
  		   String dday   = ddd.substring(0,2) ;
  		   String dmonth = ddd.substring(3,5) ;
  		   String dyear  = ddd.substring(6) ;
  	   	   novi_datum =  dday+"/"+dmonth+"/"+dyear;
                }catch(Exception sqlf){novi_datum = "  /  /    ";}   
    	   par[10]=novi_datum;
        	
           try{
  		   String ddd = w_datumu.getText(); 
  		   String dday   = ddd.substring(0,2) ;
  		   String dmonth = ddd.substring(3,5) ;
  		   String dyear  = ddd.substring(6) ;
  	   	   novi_datum =  dday+"/"+dmonth+"/"+dyear;
                }catch(Exception sqlf){novi_datum = "  /  /    ";}   
    	   par[11]=novi_datum;   
        	
        // The principal goes on as the displayed text, e.g. "1,234.50", not as a parsed number.
        par[12]=w_glavnica.getText().trim(); 
      // && short-circuits, so only the first failing check sets the message and moves the focus. A
      // zero amount stops the flow before either database lookup runs.
      if (ctrl_iznos() && ctrl_kam() && ctrl_sifpart()){         
       // The assembled array is handed to Sk08p02_10.main. The message line is then blanked, so an
       // earlier error does not stay visible.
       Sk08p02_10.main( par );         
       poruka.setForeground(Color.red);   
       poruka.setText(Fun.Convert(" "));   
      } 
             }catch(Exception ep){ep.printStackTrace();} 
              }catch(Exception ep){ep.printStackTrace();} 
        }
    });  
 //====================================================================
        wcancel.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e)  {  
           
            } });
            
 whelp.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent event)
            { String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"}; 
               try
                 {Fun.run(ppp);}
               catch(Exception ee)  
               {ee.printStackTrace();}; } });
        p.add(wok); 
         p.add(whelp); 
   // Lays out the Ok and help buttons side by side.
   BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
        p.setLayout(leftBox1); 
        //=======================
        JPanel contentPane = new JPanel();
        BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
 	
         contentPane.setLayout(box); 
        contentPane.add(leftPane);  
       
       
        //======================
        contentPane.add(p);
        // The form sits on top and the button row below it.
        setContentPane(contentPane);  
}
//=====================================================================================================
 public void actionPerformed(ActionEvent e) {
     }
//==================================================================================     
 private boolean ctrl_sifpart(){        
       try{
       
    // Confirms the typed partner code exists for the current company by querying tpartner through
    // the static connection.
    String sql = " select * from tpartner "+
                 " where sifpart  = ? "+   
                 "   and poduzece = ?";		           
     PreparedStatement  stmt_read  = con.prepareStatement(sql);
     // Non-numeric text in either value makes Long.parseLong throw. The catch below then returns
     // false without changing the message line.
     stmt_read.setLong(1, Long.parseLong(w_sifpart.getText().trim()));
     stmt_read.setLong(2, Long.parseLong(p_poduzece.trim()));
     ResultSet rs 	= stmt_read.executeQuery ();
     // One matching row is enough. When none match, the user sees an error, the focus moves to the
     // partner field, and the method returns false.
     if (rs.next()) {   
          }else{
          poruka.setForeground(Color.red);  
          poruka.setText(Fun.Convert("Partner ne postoji ! "));
          w_sifpart.requestFocus();
          rs.close();
    	  stmt_read.close();
          return false;
          }
              rs.close();
    	      stmt_read.close();
      return true;    
     
    }catch (Exception sqle){
    sqle.printStackTrace();
    System.out.println (sqle.getMessage());
    return false;
    }
}//==================================================================================     
 /**
  * Same pattern as ctrl_sifpart, but it checks the interest code against tvrkam for the current
  * company and refocuses the interest-code field when no row matches.
  */
 private boolean ctrl_kam(){        
       try{
       
    String sql = " select * from tvrkam "+
                 " where sifkam   = ? "+   
                 "   and poduzece = ?";		           
     PreparedStatement  stmt_read  = con.prepareStatement(sql);
     stmt_read.setLong(1, Long.parseLong(w_sifkam.getText().trim()));
     stmt_read.setLong(2, Long.parseLong(p_poduzece.trim()));
     ResultSet rs 	= stmt_read.executeQuery ();
     if (rs.next()) {   
          }else{
          poruka.setForeground(Color.red);  
          poruka.setText(Fun.Convert("\u0160ifra kamata ne postoji "));
          w_sifkam.requestFocus();
          rs.close();
    	  stmt_read.close();
          return false;
          }
              rs.close();
    	      stmt_read.close();
      return true;    
     
    }catch (Exception sqle){
    sqle.printStackTrace();
    System.out.println (sqle.getMessage());
    return false;
    }
} //==================================================================================     
 private boolean ctrl_iznos(){  
       // The method reads the displayed text, grouping separators included, and passes it to
       // MyDouble.parseDouble.
       double pom =(MyDouble.parseDouble(w_glavnica.getText()));
       // Only an exact zero is rejected, so any other parsed value, negative ones included, passes
       // this check.
       if (pom == 0. ){
          w_glavnica.requestFocus();   
            poruka.setForeground(Color.red);  
          poruka.setText(Fun.Convert("Iznos ne mo\u017ee biti  0 !"));
          return false;
	}
      //======================================================   
    return true;
 }
//===================================================================================
 public void main_1(String[] args) throws java.text.ParseException {
//==============================================================
	p_poduzece = args[0];
	p_nivo 	   = args[1];	
	p_skladiste= args[2];
	p_trgovina = args[3];
	p_godina   = args[4];
	p_status   = args[5];
	p_operater = args[6];
        try{
            IniXml.IniXml();
         }catch(Exception ep){ep.printStackTrace();}
        helpDirectory	 = IniXml.opcije.get("helpDirectory","N/A");
        databaseDirectory= IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory	 = IniXml.opcije.get("pdfDirectory","N/A");   
        acrobatpath	 = IniXml.opcije.get("acrobatpath","N/A");
        dbDriver	 = IniXml.opcije.get("dbDriver","N/A");
        dbUrl	 	 = IniXml.opcije.get("dbUrl","N/A");
        dbUser	 	 = IniXml.opcije.get("dbUser","N/A");
        dbPassword 	 = IniXml.opcije.get("dbPassword","N/A");
	sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
//==============================================================
     try {
       String databaseDriverName = dbDriver;
       // Loads the configured driver class by name before DriverManager is asked for a connection.
       Class.forName (databaseDriverName).newInstance();
       // The connection goes into the static con field, which every instance shares. If opening it
       // fails, the error is printed and the window still opens.
       con = DriverManager.getConnection ( dbUrl, dbUser,dbPassword);
     } catch (Exception sqle){
       sqle.printStackTrace();
       System.out.println (sqle.getMessage());};
//==============================================================
     frame = new Sk08p02_1(args);
      // Closing the window closes the shared connection, and any error doing so is only printed.
      frame.addWindowListener(new WindowAdapter() {
		     public void windowClosing(WindowEvent e) {
		     	try{
			 con.close(); 
		     	}catch (Exception sqle){
			    sqle.printStackTrace();
			    System.out.println (sqle.getMessage());}						
			}
		     });

      // The location and the 600 by 250 size are set first, and then Fun.center is called before
      // the frame becomes visible.
      frame.setLocation(110,130);
      frame.setSize(600, 250);
      Fun.center(frame);
      frame.setVisible(true);    
 }
//========================
 public static void main(String[] args) throws java.text.ParseException {
// Builds an instance from args and calls main_1 on it, so args needs at least seven elements for
// both calls.
Sk08p02_1 m = new Sk08p02_1(args);
m.main_1(args);
};
};
