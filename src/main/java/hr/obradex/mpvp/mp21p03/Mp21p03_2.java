/*
 * A Swing form for editing up to six description names (naz_tip) that table ttip_uputa holds for
 * one company (poduzece), keyed by sif_tip 1 to 6. main copies the start arguments and IniXml
 * settings into static fields, opens the JDBC connection kept in the static con, and then builds
 * the frame. The constructor lays out six text fields and fills them from the database through
 * citaj_podatke. OK writes every field back through ins_data, which picks upd_tip or ins_tip for
 * each code. Clear only blanks the fields, and closing the window closes the shared connection.
 */
package hr.obradex.mpvp.mp21p03;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Mp21p03_2 extends MyJFrame implements ActionListener {

	private NumberFormat cijeli_brojevi;
	/**
	 * Base name of the help document; the Help button opens helpDirectory + "/" + this + ".pdf".
	 */
	public static String w_prghelp = "Mp21p03_2";
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	/**
	 * The four database settings are read by main from IniXml and are used once to open con.
	 */
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	/**
	 * Shared by every query in the class; main must open it before the constructor runs, because
	 * the constructor already reads data.
	 */
	public static Connection con;
	/**
	 * Every query parses this with Integer.parseInt, so a non-numeric value makes each database
	 * step throw, which the enclosing catch handles.
	 */
	public static String p_poduzece = "0";
	public static String p_nivo = "0";
	public static String p_skladiste = "0";
	public static String p_trgovina = "0";
	public static String p_godina = "0";
	public static String p_status = "0";
	public static String p_operater = "";
	public static int p_sifart = 0;
	/**
	 * Status line under the fields; it is red by default, and ins_tip and upd_tip switch it to
	 * dark green on success.
	 */
	protected JLabel poruka;
	public String werrmsg = "";
	public JLabel l_uputa1;
	public JLabel l_uputa2;
	public JLabel l_uputa3;
	public JLabel l_uputa4;
	public JLabel l_uputa5;
	public JLabel l_uputa6;
	public JFormattedTextField w_uputa1;
	public JFormattedTextField w_uputa2;
	public JFormattedTextField w_uputa3;
	public JFormattedTextField w_uputa4;
	public JFormattedTextField w_uputa5;
	public JFormattedTextField w_uputa6;
	/**
	 * Only clear_data writes this, resetting it to 0.
	 */
	public static int w_dali_je_mjenjanje = 0;
	public static int w_autom_robgrup = 0;
	public JButton wok;
	/**
	 * Expects at least seven arguments; args[7] is optional.
	 */
	public Mp21p03_2(String[] args) throws ParseException {
		super.setTitle("Opisi za uputstva");
		
		//  preuzimanje parametara	
    	p_poduzece  = args[0];
		p_nivo 		= args[1];
		p_skladiste = args[2];
		p_trgovina 	= args[3];
		p_godina 	= args[4];
		p_status 	= args[5];
		p_operater 	= args[6];
		// A missing or non-numeric args[7] ends up as 0, because the catch also takes the
		// ArrayIndexOutOfBoundsException.
		try		{
			p_sifart = Integer.parseInt(args[7]);	
		}
		catch(Exception sqle) {  p_sifart=0;	}
				
		// Fifty '*' mask characters accept any character, so each field holds at most 50
		// characters; the value " " starts it blank.
		MaskFormatter f_uputa1  		=  new MaskFormatter("**************************************************");
        w_uputa1    	=  new JFormattedTextField(f_uputa1);
        w_uputa1.setValue(new String(" "));
        JLabel l_uputa1 		=  new JLabel(Fun.Convert("Opis 1"));
        w_uputa1.setToolTipText(Fun.Convert("Naziv za uputstva 1 "));
        w_uputa1.setColumns(25);	
		
        MaskFormatter f_uputa2  		=  new MaskFormatter("**************************************************");
        w_uputa2    	=  new JFormattedTextField(f_uputa2);
        w_uputa2.setValue(new String(" "));
        JLabel l_uputa2 		=  new JLabel(Fun.Convert("Opis 2"));
        w_uputa2.setToolTipText(Fun.Convert("Naziv za uputstva 2 "));
        w_uputa2.setColumns(25);
        
        MaskFormatter f_uputa3  		=  new MaskFormatter("**************************************************");
        w_uputa3    	=  new JFormattedTextField(f_uputa3);
        w_uputa3.setValue(new String(" "));
        JLabel l_uputa3 		=  new JLabel(Fun.Convert("Opis 3"));
        w_uputa3.setToolTipText(Fun.Convert("Naziv za uputstva 3 "));
        w_uputa3.setColumns(25);
        
        MaskFormatter f_uputa4  		=  new MaskFormatter("**************************************************");
        w_uputa4    	=  new JFormattedTextField(f_uputa4);
        w_uputa4.setValue(new String(" "));
        JLabel l_uputa4 		=  new JLabel(Fun.Convert("Opis 4"));
        w_uputa4.setToolTipText(Fun.Convert("Naziv za uputstva 4 "));
        w_uputa4.setColumns(25);
		
        MaskFormatter f_uputa5  		=  new MaskFormatter("**************************************************");
        w_uputa5    	=  new JFormattedTextField(f_uputa5);
        w_uputa5.setValue(new String(" "));
        JLabel l_uputa5 		=  new JLabel(Fun.Convert("Opis 5"));
        w_uputa5.setToolTipText(Fun.Convert("Naziv za uputstva 5 "));
        w_uputa5.setColumns(25);
		
        MaskFormatter f_uputa6  		=  new MaskFormatter("**************************************************");
        w_uputa6    	=  new JFormattedTextField(f_uputa6);
        w_uputa6.setValue(new String(" "));
        JLabel l_uputa6 		=  new JLabel(Fun.Convert("Opis 6"));
        w_uputa6.setToolTipText(Fun.Convert("Naziv za uputstva 6 "));
        w_uputa6.setColumns(25);
				
		// Starts as a single space so the label keeps its height in the layout before any message
		// is shown.
		poruka = new JLabel(" "); 
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
        wok       = new JButton("OK"); 
        wok.setMnemonic(KeyEvent.VK_O);
        JButton wcancel =new JButton(Fun.Convert("Clear"));  
        wcancel.setMnemonic(KeyEvent.VK_C);
        JButton whelp   =new JButton(Fun.Convert("Pomo}"));
        whelp.setMnemonic(KeyEvent.VK_H);
		
		// Clears the previous message first, so a stale success or error text never stays after a
		// new save.
		wok.addActionListener(new ActionListener() {
   			public void actionPerformed(ActionEvent e) 	
	  		{ poruka.setText(" ");
        	  if (ctrl_sifart()) ins_data();
		  }
		});
		
       	// Clear touches only the screen; nothing in the database changes until OK is pressed.
       	wcancel.addActionListener(new ActionListener() {
          	public void actionPerformed(ActionEvent e) {  clear_data(); }
        });
       	whelp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent event) {
            	// otvaranje .pdf dokumenta  - help
            	String ppp[] = {helpDirectory + "/" + w_prghelp + ".pdf"};
            	// Any failure to open the help file is only printed; the form stays usable.
            	try {    Fun.run(ppp);    	    }
             	catch(Exception e)
            	{       e.printStackTrace();    } 

            }
          });
        JLabel l_razmak1 		=  new JLabel(Fun.Convert("   "));
        JLabel l_razmak2 		=  new JLabel(Fun.Convert("   "));
        
        JPanel p = new JPanel();
        p.add(wok);p.add(l_razmak1);p.add(wcancel);p.add(l_razmak2);p.add(whelp);
        // Lays the buttons out in one row, with the blank labels l_razmak1 and l_razmak2 as
        // spacers between them.
        BoxLayout leftBox1  = new BoxLayout(p, BoxLayout.X_AXIS);
        p.setLayout(leftBox1);
        
        JPanel textControlsPane = new JPanel();
        // Each name in these rules must match a name passed to textControlsPane.add below. For
        // example, l_uputa1 sits 40 px below the form top, and each later label starts 20 px under
        // the one above. Every field shares w_uputa1's left edge, which is 70 px right of
        // l_uputa1.
        String[] constraints = {
			 "l_uputa1.top=form.top+40", "l_uputa1.left=form.left+50",
			 "w_uputa1.top=l_uputa1.top", "w_uputa1.left=l_uputa1.right+70",

			 "l_uputa2.top=l_uputa1.bottom+20", "l_uputa2.left=form.left+50",
			 "w_uputa2.top=l_uputa2.top", "w_uputa2.left=w_uputa1.left",

			 "l_uputa3.top=l_uputa2.bottom+20", "l_uputa3.left=form.left+50",
			 "w_uputa3.top=l_uputa3.top", "w_uputa3.left=w_uputa1.left",

			 "l_uputa4.top=l_uputa3.bottom+20", "l_uputa4.left=form.left+50",
			 "w_uputa4.top=l_uputa4.top", "w_uputa4.left=w_uputa1.left",

			 "l_uputa5.top=l_uputa4.bottom+20", "l_uputa5.left=form.left+50",
			 "w_uputa5.top=l_uputa5.top", "w_uputa5.left=w_uputa1.left",

			 "l_uputa6.top=l_uputa5.bottom+20", "l_uputa6.left=form.left+50",
			 "w_uputa6.top=l_uputa6.top", "w_uputa6.left=w_uputa1.left",
			
			"poruka.bottom=p.top-4", "poruka.hcenter=form.hcenter",
			"p.bottom=form.bottom-8", "p.right=form.right", "p.left=form.left+150",
				
			};

		XmFormLayout  mfm = new XmFormLayout(constraints);
        mfm.setDebug(false);
        textControlsPane.setLayout(mfm);
        // pack in main sizes the frame from this 500 by 400 preferred size.
        textControlsPane.setPreferredSize(new Dimension(500,400)); 
		textControlsPane.add( "l_uputa1",  		 l_uputa1 );						        		
        textControlsPane.add( "w_uputa1",  		 w_uputa1 	);			
		textControlsPane.add( "l_uputa2",  		 l_uputa2 );						        		
        textControlsPane.add( "w_uputa2",  		 w_uputa2 	);	
		textControlsPane.add( "l_uputa3",  		 l_uputa3 );						        		
        textControlsPane.add( "w_uputa3",  		 w_uputa3 	);	
		textControlsPane.add( "l_uputa4",  		 l_uputa4 );						        		
        textControlsPane.add( "w_uputa4",  		 w_uputa4 	);	
		textControlsPane.add( "l_uputa5",  		 l_uputa5 );						        		
        textControlsPane.add( "w_uputa5",  		 w_uputa5 	);	
		textControlsPane.add( "l_uputa6",  		 l_uputa6 );						        		
        textControlsPane.add( "w_uputa6",  		 w_uputa6 	);
		textControlsPane.add( "poruka",    	 poruka     );
		textControlsPane.add( "p",           p );
        setContentPane(textControlsPane);
		
		// Runs last, after all fields exist, so the text read from the database replaces the
		// initial " " values.
		citaj_podatke();

	}

    public void actionPerformed(ActionEvent e) { }
		
	/**
	 * Copies naz_tip from the first six rows, in result order, into the six labels; rows beyond
	 * six are ignored. If fewer rows come back, the remaining labels keep their text. It returns
	 * true on success and on error alike.
	 */
	private boolean puni_labele() 
  	{
	 try
     {
	   String sql = "select   poduzece   ,   sif_tip    ,   naz_tip        "  +
		            "from ttip_uputa   where  poduzece = ?";
       PreparedStatement stmt_read = con.prepareStatement(sql);
       stmt_read.setInt(1, Integer.parseInt(p_poduzece));
       ResultSet rs = stmt_read.executeQuery();
       int i=1;
	   for (i=1;i<7;i++)
	   {
	    if(rs.next()) 
        {  
           if (i==1) l_uputa1.setText(Fun.myGetString(rs,"naz_tip"));
           if (i==2) l_uputa2.setText(Fun.myGetString(rs,"naz_tip"));
           if (i==3) l_uputa3.setText(Fun.myGetString(rs,"naz_tip"));
           if (i==4) l_uputa4.setText(Fun.myGetString(rs,"naz_tip"));
           if (i==5) l_uputa5.setText(Fun.myGetString(rs,"naz_tip"));
           if (i==6) l_uputa6.setText(Fun.myGetString(rs,"naz_tip"));
		}
	   }
	   rs.close();
       stmt_read.close();
	   return true;
  	}
	 catch(Exception sqle)
	 { sqle.printStackTrace();
	     System.out.println(sqle.getMessage());
	 }
	 return true;
		
	}
	/**
	 * Fills each field from the row whose sif_tip matches its number. Codes outside 1 to 6 are
	 * skipped, and if a code appears twice the later row wins. It returns true even when the query
	 * fails, leaving the fields as they were.
	 */
	private boolean citaj_podatke() 
  	{
	 try
     {
	   String sql = "select   poduzece ,   sif_tip  ,   naz_tip      "+
		            "from ttip_uputa where        poduzece = ?";
       PreparedStatement stmt_read = con.prepareStatement(sql);
       stmt_read.setInt(1, Integer.parseInt(p_poduzece));
       ResultSet rs = stmt_read.executeQuery();
           // For example, a row with sif_tip 3 and naz_tip "A" sets w_uputa3 to "A" and leaves the
           // other five fields as they are.
           while (rs.next()) {
			 if (Fun.myGetInt(rs,"sif_tip") == 1) {
			 w_uputa1.setText(new String(Fun.myGetString(rs,"naz_tip")));
			 }
			 if (Fun.myGetInt(rs,"sif_tip") == 2) {
			 w_uputa2.setText(new String(Fun.myGetString(rs,"naz_tip")));
			 }
			 if (Fun.myGetInt(rs,"sif_tip") == 3) {
			 w_uputa3.setText(new String(Fun.myGetString(rs,"naz_tip")));
			 }
			 if (Fun.myGetInt(rs,"sif_tip") == 4) {
			 w_uputa4.setText(new String(Fun.myGetString(rs,"naz_tip")));
			 }
			 if (Fun.myGetInt(rs,"sif_tip") == 5) {
			 w_uputa5.setText(new String(Fun.myGetString(rs,"naz_tip")));
			 }
			 if (Fun.myGetInt(rs,"sif_tip") == 6) {
			 w_uputa6.setText(new String(Fun.myGetString(rs,"naz_tip")));
			 }
           }
	   rs.close();
       stmt_read.close();
	   return true;
  	}
	 catch(Exception sqle)
	 { sqle.printStackTrace();
	    
             System.out.println(sqle.getMessage());
	 }
	 return true;
		
	}
	
	/**
	 * Empties all six fields and resets w_dali_je_mjenjanje. A following OK then stores an empty
	 * name for every code rather than deleting rows.
	 */
	private boolean clear_data() 
  	{
		w_dali_je_mjenjanje = 0;
		w_uputa1.setText(new String("")); 	
		w_uputa2.setText(new String("")); 	
		w_uputa3.setText(new String("")); 	
		w_uputa4.setText(new String("")); 	
		w_uputa5.setText(new String("")); 	
		w_uputa6.setText(new String("")); 	
	
        return true;
	}

	/**
	 * Always returns true, so OK always goes on to ins_data.
	 */
	private boolean ctrl_sifart() 
	{
   return true;
    }
	/**
	 * Writes all six fields, one database row per sif_tip from 1 to 6, and returns false if any
	 * write fails or an exception stops the loop.
	 */
	private boolean ins_data() 
  	{
	 try
     {
		String naziv;
		int i = 1;
		boolean ok = true;
		// Each pass calls upd_tip or ins_tip and overwrites poruka, so only the message from
		// sif_tip 6 stays visible unless a row failed.
		for (i=1;i<7 ;i++) {
		    // Reset on each pass so a code never reuses the previous field's text.
		    naziv = "";		
			// trim removes the blank padding from the mask, so a field left empty is stored as an
			// empty string.
			if (i == 1) naziv =  w_uputa1.getText().trim();
			if (i == 2) naziv =  w_uputa2.getText().trim();
			if (i == 3) naziv =  w_uputa3.getText().trim();
			if (i == 4) naziv =  w_uputa4.getText().trim();
			if (i == 5) naziv =  w_uputa5.getText().trim();
			if (i == 6) naziv =  w_uputa6.getText().trim();
		 // Only poduzece is bound as a parameter; the code i is joined into the SQL text as a
		 // number from 1 to 6.
		 String sql = "select naz_tip from ttip_uputa where "+
		     "     poduzece  = ? and  sif_tip  = "+i;        
		 PreparedStatement stmt_read = con.prepareStatement(sql);
		 stmt_read.setInt(1, Integer.parseInt(p_poduzece));
		 ResultSet rs = stmt_read.executeQuery();			 
		 // A failed row does not stop the loop, but it makes ins_data show an error and return
		 // false.
		 if (rs.next()) { Fun.MyDebug("-----update");if (!upd_tip(i,naziv)) ok = false;} else {
		 Fun.MyDebug("-----insert");if (!ins_tip(i,naziv)) ok = false;} 
		 stmt_read.close(); 
		}
		// Runs only after all six passes. When every write succeeded, the green text set by the
		// last ins_tip or upd_tip stays.
		if (!ok) { poruka.setForeground(Color.red); poruka.setText("Podaci nisu spremljeni"); }
		return ok;
	 }
	 catch(Exception sqle)
	 { sqle.printStackTrace();
	     System.out.println(sqle.getMessage());
	      // An exception here, for example from the select or from parsing p_poduzece, skips the
	      // remaining codes and sets no message on poruka.
	      return false;
	 }
  	}
	/**
	 * Inserts one row for the current company with code i and name naziv. On success it sets the
	 * green "added" message; on an exception it prints the error and returns false.
	 */
	private boolean ins_tip(int i,String naziv) 
	{
	 try
     {
      PreparedStatement stmt=con.prepareStatement("insert into "+
	        "ttip_uputa ("+
	        "   poduzece   ,   sif_tip  ,   naz_tip      "+
		    ") values  ( ?,?,?  )"
		 );
      stmt.setInt(1,Integer.parseInt(p_poduzece));
      stmt.setInt(2,i);
      stmt.setString(3,naziv);
      stmt.executeUpdate();
      poruka.setForeground(Color.green.darker());
      poruka.setText("Podaci dodani");
	return true;
		
	 }
	 catch(Exception sqle)
	 { sqle.printStackTrace();
	     System.out.println(sqle.getMessage());
	     return false;
	 } 
  	}
	
	/**
	 * Sets naz_tip for the company's row with code i. It reports success even when no row matched,
	 * because the update count is not checked.
	 */
	private boolean upd_tip(int i,String naziv) 
	{
	 try
     {   
		PreparedStatement stmt = con.prepareStatement(
		  "update ttip_uputa   set               "+
		  "naz_tip  = ?    where "+
		  "poduzece = ? and sif_tip = "+i
	    );
		stmt.setString(1,naziv);
		stmt.setInt(2,Integer.parseInt(p_poduzece));
		stmt.executeUpdate();
		poruka.setForeground(Color.green.darker());
		poruka.setText("Podaci promijenjeni");						
	return true;
	 } 
	 catch(Exception sqle)
	 { sqle.printStackTrace();
	     System.out.println(sqle.getMessage());
	      return false;
	 } 

	}
	
	/**
	 * Needs at least seven arguments. args[7] is not read here but is passed on to the
	 * constructor.
	 */
	public static void main(String []args)	throws ParseException {

	// preuzimanje parametara	
    p_poduzece  = args[0];
	p_nivo 		= args[1];
	p_skladiste = args[2];
	p_trgovina 	= args[3];
	p_godina 	= args[4];
	p_status 	= args[5];
	p_operater 	= args[6];
       
	// A failure to load the settings is only printed, and startup goes on.
	try { IniXml.IniXml();} catch(Exception ep) { ep.printStackTrace(); }		
	// Each setting falls back to "N/A" when its key is absent.
	helpDirectory =  IniXml.opcije.get("helpDirectory", "N/A");
	databaseDirectory =  IniXml.opcije.get("databaseDirectory", "N/A");
	pdfDirectory =  IniXml.opcije.get("pdfDirectory", "N/A");
	acrobatpath =  IniXml.opcije.get("acrobatpath", "N/A");
	dbDriver =  IniXml.opcije.get("dbDriver", "N/A");
	dbUrl =  IniXml.opcije.get("dbUrl", "N/A");
	dbUser =  IniXml.opcije.get("dbUser", "N/A");
	dbPassword =  IniXml.opcije.get("dbPassword", "N/A");

	// otvaranje baze podataka
	try{
         String databaseDriverName = dbDriver;
	 // Loads the configured JDBC driver class so that DriverManager can find it for dbUrl.
	 Class.forName(databaseDriverName).newInstance();
	 // If this fails, con stays unset but the frame still opens. Each database step then fails
	 // inside its own catch.
	 con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
	}
	catch(Exception sqle) 
        {       sqle.printStackTrace();
        	System.out.println(sqle.getMessage());
        } 


     // The same args are read again by the constructor, which also takes the optional args[7].
     JFrame frame = new Mp21p03_2(args);
        frame.addWindowListener(new WindowAdapter() {
            // Closes the shared connection when the window closes; errors from close are only
            // printed.
            public void windowClosing(WindowEvent e) {
                  try {
                  	con.close();
                  }
                  catch(Exception sqle)
                  { sqle.printStackTrace();
                     System.out.println(sqle.getMessage());
                  } 
            } 
        });

        // pack applies the preferred size of the content pane, and Fun.center then positions the
        // frame before it is shown.
        frame.pack();
        Fun.center(frame);
        frame.setVisible(true);
  } //main

	
}
