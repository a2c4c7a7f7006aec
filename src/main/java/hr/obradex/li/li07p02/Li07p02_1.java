/*
 * Opens a window that adds one row to the tnap table for the company given on the command line: a
 * payment code (tipnap), a name (naznap) and, when enabled, a tip_u_ok value. main fills the
 * static context fields from seven arguments, reads paths and database settings through IniXml,
 * and opens the shared connection con. Only then does it build the frame, because the constructor
 * already reads p_poduzece and passes con to Fun.read_chk. Pressing OK runs ctrl_all, then ins_all
 * only if validation passed, and calls Li07p02.pomrefresh only after a successful insert.
 * Validation and insert messages are shown in the poruka label.
 */
package hr.obradex.li.li07p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TipOk_Combo;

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
import java.sql.Statement;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

public class Li07p02_1 extends MyJFrame implements ActionListener
{ 
/**
 * Integer format with grouping turned off, so a value like 1000 is shown and parsed without
 * separators; the three numeric fields share it.
 */
private NumberFormat cijeli_brojevi;
	 
public static String    w_prghelp            ="Li07p02_1";
                                             
/**
 * Filled from IniXml in main before the frame is created; each falls back to "N/A" when the key is
 * absent.
 */
public static String    helpDirectory        ="";
public static String    databaseDirectory    ="";
public static String    sNameOfPdf           ="";
public static String    acrobatpath          ="";
public static String    pdfDirectory         ="";
          
public static String    dbDriver             ="";
public static String    dbUrl                ="";
public static String    dbUser               ="";
public static String    dbPassword           ="";
	                      
/**
 * One connection shared by the constructor, ins_all and the window-closing handler; main opens it
 * before constructing the frame, and closing the window closes it.
 */
public static Connection con                 ;

/**
 * Context values copied from args[0] to args[6] in main; all of them are passed to Fun.progLog,
 * and p_poduzece is also parsed as the company number for reads and inserts.
 */
public static String p_poduzece ="0";
public static String p_nivo     ="0";
public static String p_skladiste="0";
public static String p_trgovina ="0";    
public static String p_godina   ="0";
public static String p_status   ="0";
public static String p_operater ="";
		  
protected JLabel poruka;
public  String   werrmsg  ="";

public  JFormattedTextField w_poduzece  ;
public  JFormattedTextField w_tipnap    ;
public  JFormattedTextField w_naznap    ;
public  JFormattedTextField w_tipuok    ;
	
/**
 * Result of Fun.read_chk for "OK.ALL". When it is 1, the tip_u_ok row is shown and ctrl_all
 * requires a non-zero value in it.
 */
int ima_li_OK=0;

public Li07p02_1() throws ParseException
	{
	super.setTitle(Fun.Convert("Dodavanje nove vrste pla}anja Li"));
	// Needs p_poduzece and con to be set already, so this constructor must run after main has
	// parsed its arguments and connected.
	ima_li_OK = Fun.read_chk(Integer.parseInt(p_poduzece),"OK.ALL",1,con);
	
	cijeli_brojevi=NumberFormat.getIntegerInstance();
	cijeli_brojevi.setGroupingUsed(false);
	// Each '*' in the mask accepts any character, so the length of this mask limits how many
	// characters the name field can hold.
	MaskFormatter  mf_naznap100   =  new MaskFormatter("****************************************************************************************************");
				   
	w_poduzece  =new JFormattedTextField(cijeli_brojevi          );
	w_tipnap    =new JFormattedTextField(cijeli_brojevi          );
	w_naznap    =new JFormattedTextField(mf_naznap100);
	w_tipuok    =new JFormattedTextField(cijeli_brojevi          );
	
	w_tipnap.setValue(new Integer(0));
	w_naznap.setValue(new String(""));
	w_tipuok.setValue(new Integer(0));
	
	// The combo is built with w_tipuok and 25 and is placed in the optional row beside that field.
	TipOk_Combo Ctip = new TipOk_Combo(w_tipuok, 25);
	
	JLabel l_poduzece    = new JLabel(Fun.Convert("Poduze}e     : "));
	JLabel l_tipnap      = new JLabel(Fun.Convert("[ifra pla}anja : "));
	JLabel l_naznap      = new JLabel(Fun.Convert("Naziv : "));
	JLabel l_tipuok      = new JLabel(Fun.Convert("Tip u obrtni\u010dkim knjigama : "));
		
	l_poduzece  .setLabelFor(w_poduzece  );
	l_tipnap    .setLabelFor(w_tipnap    );
	l_naznap    .setLabelFor(w_naznap    );
	l_tipuok    .setLabelFor(w_tipuok    );
		
	w_poduzece  .setToolTipText(Fun.Convert("[ifra poduze{a za koje radimo"));
	w_tipnap    .setToolTipText(Fun.Convert("[ifra pla}anja"));
	w_naznap    .setToolTipText(Fun.Convert("Naziv vrste pla}anja u Li"));
	w_tipuok    .setToolTipText(Fun.Convert("Tip u obrtni\u010dkim knjigama"));
	
		  			
	// The company is fixed by the launch argument and shown read-only, which is why clear_data
	// never resets it.
	w_poduzece  .setValue(new Integer(Integer.parseInt(p_poduzece))); w_poduzece.setEditable(false);
	w_poduzece  .setColumns(   5 );
				  
	w_tipnap    .setColumns(   3 );			
	w_naznap    .setColumns(  35 );
	w_tipuok    .setColumns(   1 );
				  	
	poruka      = new JLabel(" " );
	poruka      .setHorizontalAlignment(0);
	poruka      .setForeground(Color.red);                                                                
	poruka      .setBorder(BorderFactory.createEmptyBorder(0,0,0,0));     
			
	JPanel textControlsPane = new JPanel();
	GridBagLayout gridbag = new GridBagLayout();
	GridBagConstraints c = new GridBagConstraints();
			
	textControlsPane.setLayout(gridbag);
	
	// Labels go in column 0, anchored EAST so they sit against the fields; fields go in column 1,
	// anchored WEST.
	c.anchor = GridBagConstraints.EAST;
	c.fill   = GridBagConstraints.NONE;
	c.weightx=0.0;
	c.weighty=0.0;
	c.gridx     =  0;
	c.gridy     =  0;
	c.gridheight=1;
	gridbag.setConstraints(l_tipnap, c);
	textControlsPane.add  (l_tipnap);
	
	c.gridx     =  0;
	c.gridy     =  1;   
	c.gridwidth =  1;
	c.gridheight=1;
	gridbag.setConstraints(l_naznap, c);
	textControlsPane.add  (l_naznap);
	
	c.anchor = GridBagConstraints.WEST;
	c.gridx     =  1;
	c.gridy     =  0;
	c.gridwidth =  1;
	c.gridheight=1;
	gridbag.setConstraints(w_tipnap, c);
	textControlsPane.add  (w_tipnap);
						
	c.gridx     =  1;
	c.gridy     =  1;
	c.gridwidth =  1;
	c.gridheight=1;
	gridbag.setConstraints(w_naznap, c);
	textControlsPane.add  (w_naznap);
	
		
	// Row 2 is added only when ima_li_OK is 1, so without it the form has just the code and name
	// rows.
	if(ima_li_OK==1)			
	  {				  
		c.gridx     =  0;
		c.gridy     =  2;		
		c.gridwidth =  1;
		c.gridheight=1;
		gridbag.setConstraints(l_tipuok, c);
		textControlsPane.add  (l_tipuok);
				  				  
		c.gridx     =  1;
		c.gridy     =  2;		
		c.gridwidth =  1;
		c.gridheight=1;
		gridbag.setConstraints(w_tipuok, c);
		textControlsPane.add  (w_tipuok);
				  				  
		c.gridx     =  2;
		c.gridy     =  2;		
		c.gridwidth =  1;
		c.gridheight=1;
		gridbag.setConstraints(Ctip, c);
		textControlsPane.add  (Ctip);
	  }
	
	// GridBagLayout gives empty rows no height, so gridy 14 just places the message below the last
	// row; REMAINDER lets it span all columns.
	c.gridwidth = GridBagConstraints.REMAINDER; 
	c.anchor    = GridBagConstraints.CENTER;
	c.gridx     =  0;
	c.gridy     =  14;
	gridbag.setConstraints(poruka, c);
	textControlsPane.add  (poruka);
			
	textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),BorderFactory.createEmptyBorder(5,5,5,5)  ));
	
	JPanel leftPane = new JPanel();
	BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
	leftPane.setLayout(leftBox);

	leftPane.add(textControlsPane);
	
	JPanel p=new JPanel();
	
	JButton wok     =new JButton("OK");
	JButton wcancel =new JButton(Fun.Convert("Clear"));                                
	JButton whelp   =new JButton(Fun.Convert("Pomo}"));
		
	wok       .setMnemonic(KeyEvent.VK_O); 
	wcancel   .setMnemonic(KeyEvent.VK_C);
	whelp     .setMnemonic(KeyEvent.VK_H); 
		
	wok       .addActionListener(new ActionListener()
		{ public void actionPerformed(ActionEvent e)
			{				  
			 poruka.setText (" " );
			 // The && short-circuits, so nothing is written to the database unless ctrl_all
			 // passes.
			 if(ctrl_all() && ins_all())
			   {
				Li07p02.pomrefresh();
			   }
			}
		});               
	
	wcancel   .addActionListener(new ActionListener()
		{ public void actionPerformed(ActionEvent e)
			{
			  clear_data();
			}
		});               
			
	
	whelp     .addActionListener(new ActionListener()
		{ public void actionPerformed(ActionEvent e)
			{ 							
			  String command[] = new String[1] ;
			  try
			  {                          
				  // For example, with helpDirectory "/help" this builds "/help/Li07p02_1.pdf" as
				  // the single command element.
				  command[0] = Li07p02_1.helpDirectory + "/" +Li07p02_1.w_prghelp + ".pdf";
				  Fun.run  (command);
			  }
			  catch (Exception e2)
			  {
					e2.printStackTrace();
			  }

			}
		});
	
			
	p.add(wok);
	p.add(wcancel);
	p.add(whelp);

	BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
	p.setLayout(leftBox1);

	JPanel contentPane = new JPanel();
	BoxLayout box = new BoxLayout (contentPane,BoxLayout.Y_AXIS);
	contentPane.setLayout(box);

	contentPane.add(leftPane);
	contentPane.add(p);
		
	setContentPane(contentPane);
	}
        	
/**
 * Required by the ActionListener interface; each button has its own anonymous listener.
 */
public void actionPerformed(ActionEvent e){};
	
/**
 * Resets only the editable inputs and returns focus to the code field so the next entry can start
 * at once. Used by the Clear button and after a successful insert.
 */
private boolean clear_data()
	{
	w_tipnap   .setValue(new Integer(0));
	w_naznap   .setValue(new String("")); 
	w_tipuok   .setValue(new Integer(0)); 
	w_tipnap   .requestFocus();
	
	return true;
	}
		
/**
 * Checks run in order and stop at the first failure, which puts focus on the offending field. For
 * example, "" fails the first test, "0" the second and "123" the third (more than 2 characters),
 * while "12" passes.
 */
private boolean ctrl_all()
	{          
	if(w_tipnap.getText().trim().length()==0)
	  {
	   w_tipnap.requestFocus();
	   poruka.setText (Fun.Convert("Unos {ifre je obavezan"));
	   return false;
	  }
	

	if(w_tipnap.getText().trim().compareTo("0")==0)
	  {
	   w_tipnap.requestFocus();
	   poruka.setText (Fun.Convert("[ifra ne mo`e biti 0 !"));
	   return false;
	  }
	
	if(w_tipnap.getText().trim().length()>2)
	  {
	   w_tipnap.requestFocus();
	   poruka.setText (Fun.Convert("[ifra smije imati najvi{e 2 znamenke"));
	   return false;
	  }
	
	// The test compares text, so it applies only when ima_li_OK is 1 and the field reads exactly
	// "0".
	if((this.ima_li_OK)==1 && w_tipuok.getText().trim().compareTo("0")==0)
	  {
	   w_tipuok.requestFocus();
	   poruka.setText (Fun.Convert("Za korisnike koji koriste program 'Obrtni\u010dke knjige' ovo polje je obavezno!"));
	   return false;
	  }
				
	return true;
	}

/**
 * Looks up an existing row with the same poduzece and tipnap first, inserts only if none is found,
 * then logs the addition and clears the form. Returns true only when the insert succeeded.
 */
private boolean ins_all()
	{
	 ResultSet        rs         ;
	 PreparedStatement stmt         ;
	 PreparedStatement stmt_read     ;
			  	
	try
	{
		 stmt =con.prepareStatement("insert into tnap (poduzece, tipnap, naznap, tip_u_ok) values (?,?,?,?)");
		  
		 String sql ="select * from tnap where " +
					 " poduzece    = ?" + 
					 " and tipnap    = ?";
		  
		  stmt_read =con.prepareStatement(sql);
		  stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
		  stmt_read.setInt(2, Integer.parseInt(w_tipnap.getText().trim()));
		  rs        =stmt_read.executeQuery();
				
		  // A matching row means the code is taken for this company, so the method reports it and
		  // returns without inserting.
		  if (rs.next())
			{
			 poruka.setForeground(Color.red);
			 poruka.setText (Fun.Convert("\u0160ifra ve} postoji !! "));
			 stmt_read.close();
			 
			 return false;
			}

		  stmt.setInt   (1, Integer.parseInt(p_poduzece.trim()));
		  // Unlike the lookup above, these parseInt calls do not trim, so surrounding spaces raise
		  // NumberFormatException, which the catch turns into a false return with an error message
		  // in poruka.
		  stmt.setInt   (2, Integer.parseInt(w_tipnap.getText()));
		  stmt.setString(3,                                  w_naznap.getText());
		  stmt.setInt   (4, Integer.parseInt(w_tipuok.getText()));
			   
		  // Any SQLException from here on skips the success message and the log call and lands in
		  // the catch below.
		  stmt.executeUpdate();
		 			 
		  poruka.setForeground(Color.green.darker());
		  poruka.setText("Podaci dodani");
		  
		  // The log text combines the OS user name with the trimmed tip_u_ok and tipnap values;
		  // with user "ana", tip_u_ok 3 and code 12 it reads "ana je dodao/la tip_u_ok = 3 za
		  // šifru naplate = 12".
		  Fun.progLog(con,p_poduzece,p_nivo,p_skladiste,p_trgovina,p_godina,p_status,p_operater,w_prghelp,System.getProperty("user.name")
		            + " je dodao/la tip_u_ok = " + w_tipuok.getText().trim()
		            + " za \u0161ifru naplate = " + w_tipnap.getText().trim());
				  
		  stmt_read.close();
		 
          // Clearing here sets tipnap back to 0, so pressing OK again without typing fails
          // ctrl_all instead of attempting a duplicate insert.
          clear_data();		  
		  return true;
	}	
	catch (Exception sqle)
	{
		 sqle.printStackTrace();
		 System.out.println(sqle.getMessage());
		 poruka.setForeground(Color.red);
		 poruka.setText (Fun.Convert("Gre{ka pri dodavanju podataka"));
		 return false;
	}
	}

/**
 * Expects at least seven arguments; with fewer, reading args throws ArrayIndexOutOfBoundsException
 * before anything else runs.
 */
public static void main (String args[]) throws ParseException 
	{
	p_poduzece =args[0];
	p_nivo     =args[1];	
	p_skladiste=args[2];
	p_trgovina =args[3];    
	p_godina   =args[4];
	p_status   =args[5];
    p_operater =args[6];
		  		
	// A failure while loading settings is only printed, and the lookups below then fall back to
	// "N/A".
	try
	{IniXml.IniXml();}  
	catch (Exception ep) {ep.printStackTrace();}
	  
	helpDirectory      =IniXml.opcije.get("helpDirectory"      ,"N/A");            
	databaseDirectory  =IniXml.opcije.get("databaseDirectory"  ,"N/A");        
	pdfDirectory       =IniXml.opcije.get("pdfDirectory"       ,"N/A");                
	acrobatpath        =IniXml.opcije.get("acrobatpath"        ,"N/A");              
	 
	dbDriver           =IniXml.opcije.get("dbDriver"           ,"N/A");                 
	dbUrl              =IniXml.opcije.get("dbUrl"              ,"N/A");              
	dbUser             =IniXml.opcije.get("dbUser"             ,"N/A");               
	dbPassword         =IniXml.opcije.get("dbPassword"         ,"N/A");                   
	 
	try
	  {
		String  databaseDriverName = dbDriver;
        // Loads the driver class by the name read from the settings; any failure here or in
        // getConnection is printed, and con stays unset.
        Class.forName(databaseDriverName).newInstance();
      		
        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	  }
	catch (Exception sqle)
	  {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
	  }
		
	
	JFrame frame  = new Li07p02_1();
				
	frame.addWindowListener(new WindowAdapter() 
		{ public void windowClosing(WindowEvent e) 
			{
			 try 
			 {
				 // Closes the shared connection when the user closes the window; an error while
				 // closing is only printed.
				 con.close();
			 } catch ( Exception sqle) {
				 sqle.printStackTrace();
				 System.out.println(sqle.getMessage());
			 }
			}
		}
    );
	
		
	frame.setSize(850,300);
	Fun.center(frame);
	frame.setVisible(true);
	}
}
