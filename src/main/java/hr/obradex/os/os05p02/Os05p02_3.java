/*
 * Swing form that deletes one row from tinosa, identified by company, year, inventory date and
 * asset code. The constructor reads settings through IniXml, opens its own JDBC connection and
 * prefills the date and code from the caller's arguments. It then calls citaj_podatke, which locks
 * every input if the row exists. The OK button runs ctrl_flds (which calls ctrl_osa and ctrl_oj)
 * and then del_all, which locks the row and calls del_data, all inside one transaction that the
 * handler commits or rolls back. Closing the window closes the connection and asks the parent to
 * refresh.
 */
package hr.obradex.os.os05p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Torgjed_Combo;
import hr.obradex.util.Tosa_Combo;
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Frame opened by Os05p02 for deleting a single inventory row; it owns the connection in con for
 * its whole lifetime and releases it in the window-closing listener.
 */
public class Os05p02_3 extends MyJFrame{

              /**
               * Base name of the help PDF; the help button appends ".pdf" and prefixes
               * helpDirectory.
               */
              public String      w_prghelp = "Os05p02_3";
              public String      helpDirectory = "";
              public String      databaseDirectory = "";
              public String      sNameOfPdf = "";
              public String      acrobatpath = "";  
              public String      pdfDirectory = "";
              public String      dbDriver = "";
              public String      dbUrl = "";
              public String      dbUser = "";
              public String      dbPassword = "";
              /**
               * Opened once in the constructor and shared by every query and by the OK handler's
               * transaction; it stays null if the driver or the connection fails.
               */
              public Connection         con;                            
              /**
               * Filled positionally from args[0] to args[8] in the constructor; the numeric ones
               * are parsed with Integer.parseInt each time a query binds them.
               */
              String  p_poduzece     = "0";
              String  p_nivo         = "0"; 
              String  p_skladiste    = "0";
              String  p_trgovina     = "0";
              String  p_godina       = "0";
              String  p_status       = "0";
              String  p_operater     = "";
              String  p_datum        = "";
              String  p_sifra        = "";
              JLabel  poruka; 
              Os05p02 parent;
              Os05p02_3 frame;
              public int w_konto8 = 0 ;
              String  werrmsg  = "";            
              /**
               * Inventory date field; its text is expected as dd/MM/yyyy and is re-sliced by
               * position into yyyy-MM-dd before every query.
               */
              JFormattedTextField   w_datinv;
              JFormattedTextField   w_sifosa;
              JFormattedTextField   w_rj;
              JFormattedTextField   w_brkom;
              
              /**
               * Lookup combos bound to w_sifosa and w_rj; citaj_podatke disables their first child
               * component when an existing row is shown.
               */
              public Tosa_Combo      Cosa;
              public Torgjed_Combo   Corgjed;
              public String   dateFormat    = "dd/MM/yyyy";
              /**
               * Set by ctrl_osa from the matching tosa row (columns sifgrup and iznosna) each time
               * validation passes the existence check.
               */
              public int   w_sifgrup = 0 ;
              public double   w_iznosna = 0;

	
  /**
   * args must hold at least nine entries, in the order company, level, warehouse, shop, year,
   * status, operator, date, asset code; fewer throws ArrayIndexOutOfBoundsException before the
   * frame is built.
   */
  public Os05p02_3(String[] args, Os05p02 prnt) {
    super.setTitle("Brisanje stavke inventure OSA");
               
    frame = this;
    parent = prnt;
    
    p_poduzece  = args[0] ;
    p_nivo      = args[1] ;
    p_skladiste = args[2] ;
    p_trgovina  = args[3] ;
    p_godina    = args[4] ;
    p_status    = args[5] ;
    p_operater  = args[6] ;
    p_datum     = args[7] ;
    p_sifra     = args[8] ;

    // A failure to load the settings is only printed; the lookups below then fall back to the
    // "N/A" defaults.
    try{
    	IniXml.IniXml();
    }
    catch (Exception ep){

   		ep.printStackTrace();

    };
                
    
    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");  
    
    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
    dbUser = IniXml.opcije.get("dbUser", "N/A");
    dbPassword = IniXml.opcije.get("dbPassword", "N/A");
    
    
    
    // On any driver or connection error con remains null, so later database calls fail inside
    // their own catch blocks and return false.
    try{	
        String databaseDriverName = dbDriver;
        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
    }
    catch(Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());            
    } 
      
    // Runs both for the window's close box and for the Izlaz button, which dispatches
    // WINDOW_CLOSING; each step is wrapped separately so a failed close still lets the parent
    // refresh.
    addWindowListener(new WindowAdapter() {
       public void windowClosing(WindowEvent e){         
           try{con.close();}catch (Exception e1){}            
           try{parent.pomrefresh();}catch (Exception e1){}
       };
    }); 
        
    setSize(650,250); 
    Fun.center(this);     
    
    
    // None of these patterns uses grouping, so the field text stays plain digits that
    // Integer.parseInt can read later.
    DecimalFormat f_sifra = new DecimalFormat("########0");
    DecimalFormat f_num2 = new DecimalFormat("#0");
    DecimalFormat f_num4 = new DecimalFormat("###0");

    w_datinv        = new JFormattedTextField( new SimpleDateFormat( dateFormat ) );
    w_sifosa        = new JFormattedTextField( f_sifra);                                 
    w_rj            = new JFormattedTextField( f_num2); 
    w_brkom         = new JFormattedTextField( f_num4);      

    Cosa            = new Tosa_Combo      ( w_sifosa , 15 , p_poduzece); 
    Corgjed         = new Torgjed_Combo   ( w_rj     , 15 , p_poduzece, 50); 

    // Placeholder values, overwritten just below from p_sifra and p_datum.
    w_datinv.setValue(new java.util.Date());           
    w_sifosa.setValue(new Integer(0));           
    w_rj.setValue(new Integer(0));           
    w_brkom.setValue(new Integer(0));           


    JLabel l_datinv       = new JLabel(Fun.Convert("Datum inventura"));      
    JLabel l_sifosa       = new JLabel(Fun.Convert("Šifra OSA"));          
    JLabel l_rj           = new JLabel(Fun.Convert("Radna jedinica"));      
    JLabel l_brkom        = new JLabel(Fun.Convert("Broj komada"));      

    l_datinv.setLabelFor(w_datinv);        
    l_sifosa.setLabelFor(w_sifosa);        
    l_rj.setLabelFor(w_rj);        
    l_brkom.setLabelFor(w_brkom);        
   
    w_datinv.setToolTipText(Fun.Convert("Datum inventure"));
    w_sifosa.setToolTipText("Šifra osnovnog sredstva");     
    w_rj.setToolTipText(Fun.Convert("Radna jedinica na nivou 50"));
    w_brkom.setToolTipText(Fun.Convert("Broj komada"));
    
    w_datinv.setColumns(6);                     
    w_sifosa.setColumns(6);                     
    w_rj.setColumns(3);
    w_brkom.setColumns(2);

    // A non-numeric or empty p_sifra falls back to 0, which ctrl_flds later rejects as a missing
    // code.
    try {   w_sifosa.setValue(new Integer(Integer.parseInt(p_sifra)));}
    catch(Exception sqle) { w_sifosa.setValue(new Integer(0));};              

    // The caller passes the date with dashes while the field displays slashes; either form works
    // later because the date is re-sliced by character position, not by separator.
    try {   w_datinv.setValue(Fun.Str2Date(p_datum, "dd-MM-yyyy"));}
    catch(Exception sqle) { w_datinv.setValue(new java.util.Date());};          
                              
    // Must run after the date, the code and both combos are set, because it reads the first two
    // fields and disables the combos' first children.
    citaj_podatke(); 
		
    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.green.darker());
    
    JPanel textControlsPane = new JPanel();
    
    JButton wok = new JButton("OK");
    JButton wcancel = new JButton(Fun.Convert("Clear"));
    JButton wizlaz = new JButton(Fun.Convert("Izlaz")); 
    JButton whelp = new JButton(Fun.Convert("Pomo}")); 
    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_C);
    wizlaz.setMnemonic(KeyEvent.VK_I);
    whelp.setMnemonic(KeyEvent.VK_H);
    // Autocommit is switched off so that the select for update in del_all and the delete in
    // del_data share one transaction. del_all reports its own failures through its return value,
    // so the rollback branch runs only when an exception escapes here, for example from
    // setAutoCommit or commit.
    wok.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e){
    	  poruka.setText(" ");
        if(ctrl_flds()){
          try{
             con.setAutoCommit(false);
             del_all();             
             con.commit();                      
            clear_data();             
          }
          catch(Exception sqle){                  
            try{                 
              con.rollback();
              con.setAutoCommit(true);
              System.out.println("rollback");
              Fun.ErrDialog(null,sqle.getLocalizedMessage());             
            }
           catch (Exception e1){}                  
          }
          // Restores autocommit on every path, including after a rollback, so the connection
          // behaves normally for the next validation queries.
          try{
        	  con.setAutoCommit(true);
        	  }catch (Exception e1){
        	  }
        }
      }                
    });  
    wcancel.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e){
             clear_data();
      }
    });   
    // invokeLater defers the hide and the synthetic close until the current event finishes, and
    // the close event triggers the listener that closes con and refreshes the parent.
    wizlaz.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e){          
        SwingUtilities.invokeLater(new Runnable(){
          public void run(){
            frame.setVisible(false);
            frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));           
          }
        }); 
      }
    });    
    whelp.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e){
        // Builds helpDirectory + "/Os05p02_3.pdf" and hands it to Fun.run; failures are only
        // printed.
        String []ppp= {helpDirectory+"/"+w_prghelp+".pdf"} ; 
        try {Fun.run(ppp);}catch (Exception e1){e1.printStackTrace();} ;
      }
    });  

    JPanel por = new JPanel();     
    por.setLayout(new GridLayout());      
    por.add(poruka);    
    por.setPreferredSize(new Dimension( 590 , 20));     
    
    // Each name here is the same key the components are added under below; positions chain from
    // the form edges, and the message strip sits just above the button row.
    String [] constraints = {

	       "l_datinv.top=form.top+20"        ,"l_datinv.left=form.left+20" 
         ,"w_datinv.top=l_datinv.top"      ,"w_datinv.left=l_datinv.right+20"  

         ,"l_sifosa.top=l_datinv.bottom+10"        ,"l_sifosa.left=form.left+20" 
         ,"w_sifosa.top=l_sifosa.top"      ,"w_sifosa.left=l_datinv.right+20"  
         ,"Cosa.top=l_sifosa.top"            ,"Cosa.left=w_sifosa.right+40"
         
         ,"l_rj.top=l_sifosa.bottom+10"        ,"l_rj.left=form.left+20" 
         ,"w_rj.top=l_rj.top"      ,"w_rj.left=l_datinv.right+20"  
         ,"Corgjed.top=l_rj.top"            ,"Corgjed.left=w_sifosa.right+40"         

         ,"l_brkom.top=l_rj.bottom+10"        ,"l_brkom.left=form.left+20" 
         ,"w_brkom.top=l_brkom.top"      ,"w_brkom.left=l_datinv.right+20"  

      	 ,"por.bottom=wcancel.top-4"                         ,"por.hcenter=form.hcenter"

  		   ,"wok.bottom=form.bottom-8" 
  		   ,"wok.right=wcancel.left-4" 

  		   ,"wcancel.bottom=wok.bottom"               ,"wcancel.top=wok.top"
  		   ,"wcancel.right=form.hcenter-2"              
         ,"wizlaz.bottom=wok.bottom"               ,"wizlaz.top=wok.top"  
         ,"wizlaz.left=wcancel.right+4"  
         ,"whelp.bottom=wok.bottom"                ,"whelp.top=wok.top"  
         ,"whelp.left=wizlaz.right+4"  
         
       };                                                                                       
         
    XmFormLayout mfm = new XmFormLayout(constraints); mfm.setDebug(false);
    textControlsPane.setLayout(mfm);
    textControlsPane.setPreferredSize(new Dimension(300,300));

    textControlsPane.add("l_datinv", l_datinv);
    textControlsPane.add("w_datinv", w_datinv);
    textControlsPane.add("l_sifosa", l_sifosa);
    textControlsPane.add("w_sifosa", w_sifosa);
    textControlsPane.add("Cosa",  Cosa);
    textControlsPane.add("l_rj", l_rj);
    textControlsPane.add("w_rj", w_rj);
    textControlsPane.add("Corgjed",  Corgjed);
    textControlsPane.add("l_brkom", l_brkom);
    textControlsPane.add("w_brkom", w_brkom);    
    textControlsPane.add("por", por);  

    textControlsPane.add("wcancel", wcancel);
    textControlsPane.add("wizlaz", wizlaz);
    textControlsPane.add("whelp", whelp);
    textControlsPane.add("wok", wok); 
   
    setContentPane(textControlsPane);
    
  }
		
  private boolean  clear_data(){
    return true;
  } 
  
  /**
   * Checks run in a fixed order and stop at the first failure, focusing the offending field and
   * showing a red message: empty code, code longer than 9 characters, code equal to 0, then asset
   * checks, then work-unit checks. The 9-character limit means the largest accepted text,
   * 999999999, is below Integer.MAX_VALUE (2147483647), so the parse on the third check cannot
   * overflow.
   */
  private boolean ctrl_flds(){
	    if( w_sifosa.getText().trim().length() == 0){
	    	w_sifosa.requestFocus();
	      poruka.setForeground(Color.red);             
	      poruka.setText(Fun.Convert("Unos šifre je obavezan ! "));
	      return false;
	    }
	    if( w_sifosa.getText().trim().length() > 9){
	    	w_sifosa.requestFocus();
	      poruka.setForeground(Color.red);             
	      poruka.setText(Fun.Convert("Šifra ne može biti duža od 2 mjesta ! "));
	      return false;
	    }
	    if( Integer.parseInt(w_sifosa.getText().trim()) == 0){
	    	w_sifosa.requestFocus();
	      poruka.setForeground(Color.red);             
	      poruka.setText(Fun.Convert("Unos šifre je obavezan ! "));
	      return false;
	    }

	    // The asset checks run before the work-unit check, so an unknown asset is reported even
	    // when the work unit is also wrong.
	    if(!ctrl_osa())return false; 
	    
	    if(!ctrl_oj())return false; 
	    
	    return true;
	  }
  
  /**
   * Accepts the work unit only if torgjed holds a row for this company with siforgj equal to the
   * entered value at nivoorg 50. A text of exactly "0" is rejected with a message; empty or
   * non-numeric text makes parseInt throw, and the catch returns false without setting a message.
   */
  private boolean ctrl_oj(){    
	    if( w_rj.getText().trim().compareTo("0") == 0){
	    	w_rj.requestFocus();
	      poruka.setForeground(Color.red);             
	      poruka.setText(Fun.Convert("Unos rj je obavezan ! "));
	      return false;
	    }   
	    try{ 
	        String sql = "select * from torgjed where"
	                +"      poduzece = ?"
	                +" and  siforgj  = ?"
	                +" and  nivoorg  = "+"50";
	        PreparedStatement stmt_read = con.prepareStatement(sql);        
	        stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
	        stmt_read.setInt(2, Integer.parseInt(w_rj.getText().trim()));
	        ResultSet rs = stmt_read.executeQuery();
	        if (!rs.next()){       
	        	w_rj.requestFocus();
	          poruka.setForeground(Color.red);           
	          poruka.setText(Fun.Convert("Oj ne postoji !! "));
	          stmt_read.close();
	          return false;             
	         }           
	        stmt_read.close();          
	        return true;
	    }
	    catch(Exception sqle) {
	        sqle.printStackTrace();
	        System.out.println(sqle.getMessage());
	        return false;   
	    }
	  } 
  
  /**
   * Two queries: the first requires the asset to exist in tosa for this company and records its
   * sifgrup and iznosna. The second rejects the deletion when tstavka_os has any row for this
   * asset in a year greater than p_godina with statsav other than 9. Any SQL or parse error in
   * either query returns false after printing the stack trace.
   */
  private boolean ctrl_osa(){    
    try{ 
        String sql = "select * from tosa where"
                +"       poduzece = ?"
                +" and  sifosa   = ?";
         
        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
        stmt_read.setInt(2, Integer.parseInt(w_sifosa.getText().trim()));
        
        ResultSet rs = stmt_read.executeQuery();
        if (!rs.next()){       
          poruka.setForeground(Color.red);           
          poruka.setText(Fun.Convert("Osa ne postoji !! "));
          w_sifosa.requestFocus();
          stmt_read.close();
          return false;             
         }
        else{
          w_sifgrup = rs.getInt("sifgrup");
          w_iznosna = rs.getDouble("iznosna");
        } 
        stmt_read.close();
    }
    catch(Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        return false;   
    }
    try{ 
        String sql = "select * from tstavka_os where"
                +"       poduzece = ?"
                +" and godina   > ?"
                +" and statsav <> 9 "
                +" and sifosa   = ?";
         
        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
        stmt_read.setInt(2, Integer.parseInt(p_godina.trim()));
        stmt_read.setInt(3, Integer.parseInt(w_sifosa.getText().trim()));
        
        ResultSet rs = stmt_read.executeQuery();
        // A single matching later-year row is enough to block the deletion.
        if (rs.next()){       
          poruka.setForeground(Color.red);           
          poruka.setText(Fun.Convert("Obracunata amortizacija nakon godine unosa inventure !!!"));
          w_sifosa.requestFocus();
          stmt_read.close();
          return false;             
         }
        stmt_read.close();
        return true;
    }
    catch(Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        return false;   
    }    
  }
  
  /**
   * Converts the date text, then selects the target row with for update so it stays locked until
   * the OK handler commits or rolls back. It therefore relies on the caller having turned
   * autocommit off. If no row matches, it sets a red message and returns false without deleting;
   * if one exists, it returns del_data's result.
   */
  private boolean del_all(){
	    String ddd="";
	    String dday="";
	    String dmonth="";    
	    String dyear="";
	    String novi_datum = "";
	    
	    try {
	      try {      
	           ddd = w_datinv.getText();
	           // Positions 0-1 give the day, 3-4 the month and 6 onward the year, so a dd/MM/yyyy
	           // text becomes yyyy-MM-dd, the only form java.sql.Date.valueOf accepts. If the text
	           // is shorter, novi_datum stays empty and valueOf throws IllegalArgumentException,
	           // which the outer catch turns into false.
	           dday = ddd.substring(0,2);
	           dmonth = ddd.substring(3,5);
	           dyear  = ddd.substring(6);
	           novi_datum = dyear+"-"+dmonth+"-"+dday;
	       } catch(Exception sqlf) {
	          System.out.println(sqlf);
	      }
      String sql1 = " select * from tinosa  "
          +" where         godina   = ?"
          +"   and poduzece = ?"
          +"   and datinv   = ? "    
          +"   and sifosa   = ?"
          +" for update";
        
      PreparedStatement stmt_read1 = con.prepareStatement(sql1);
      stmt_read1.setInt(1, Integer.parseInt(p_godina.trim()));
      stmt_read1.setInt(2, Integer.parseInt(p_poduzece.trim()));
      stmt_read1.setDate(3, java.sql.Date.valueOf(novi_datum));
      stmt_read1.setInt(4, Integer.parseInt(w_sifosa.getText().trim()));
      ResultSet rs1 = stmt_read1.executeQuery();
          
      if(rs1.next()){  
    	return  del_data() ;
      }
      else{
        poruka.setForeground(Color.red);       
        poruka.setText("OSA "+w_sifosa.getText()+" nije pronađen u inventuri od "+w_datinv.getText()+" ??!");
        return false;              
      }
    }
    catch(Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;   
    }
  }
  
  
  /**
   * Deletes every tinosa row matching the same four keys del_all just locked, within the same open
   * transaction. The affected-row count is not checked. The success message keeps whatever
   * foreground color poruka last had.
   */
  private boolean  del_data(){
	    String ddd="";
	    String dday="";
	    String dmonth="";    
	    String dyear="";
	    String novi_datum = "";
	    
	    try {
	      try {      
	           ddd = w_datinv.getText();
	           dday = ddd.substring(0,2);
	           dmonth = ddd.substring(3,5);
	           dyear  = ddd.substring(6);
	           novi_datum = dyear+"-"+dmonth+"-"+dday;
	       } catch(Exception sqlf) {
	          System.out.println(sqlf);
	      }
	    
        PreparedStatement stmt = con.
        prepareStatement("delete from tinosa  where"
            +"            poduzece = ?"
            +" and godina   = ?"
            +" and sifosa   = ?"
            +"   and datinv   = ?");
        stmt.setInt(1, Integer.parseInt(p_poduzece.trim()));
        stmt.setInt(2, Integer.parseInt(p_godina.trim()));
        stmt.setInt(3, Integer.parseInt(w_sifosa.getText().trim()));
        stmt.setDate(4, java.sql.Date.valueOf(novi_datum));
        
                 
        stmt.executeUpdate();         
        stmt.close();
        poruka.setText("Podaci obrisani !");
      return true;
    }
    catch(Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;   
    }
  }
  
  /**
   * Reads the row for the prefilled keys without locking. When it exists, the row's date, piece
   * count and work unit are shown, and every input plus the first child of both combos is
   * disabled, so OK can only delete that exact row. When it is missing, the fields stay editable.
   * Errors return false after printing.
   */
  private boolean  citaj_podatke(){
	    String ddd="";
	    String dday="";
	    String dmonth="";    
	    String dyear="";
	    String novi_datum = "";
	    
	    try {
	      try {      
	           ddd = w_datinv.getText();
	           dday = ddd.substring(0,2);
	           dmonth = ddd.substring(3,5);
	           dyear  = ddd.substring(6);
	           novi_datum = dyear+"-"+dmonth+"-"+dday;
	       } catch(Exception sqlf) {
	          System.out.println(sqlf);
	      }
      String sql = "select * from tinosa where"
          +"      poduzece = ?"
          +" and godina   = ?"
          +" and sifosa   = ?"
          +"   and datinv   = ?";  
      
      PreparedStatement stmt_read = con.prepareStatement(sql);        
      stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
      stmt_read.setInt(2, Integer.parseInt(p_godina.trim()));
      stmt_read.setInt(3, Integer.parseInt(w_sifosa.getText().trim()));
      stmt_read.setDate(4, java.sql.Date.valueOf(novi_datum));
      
      ResultSet rs = stmt_read.executeQuery();
      if (rs.next()){
          try{
            // Expects the date column's text in yyyy-MM-dd form; it is parsed back into a Date so
            // the field redisplays it as dd/MM/yyyy.
            SimpleDateFormat datpom = new SimpleDateFormat( "yyyy-MM-dd" );
            w_datinv.setValue(datpom.parse(rs.getString("datinv")));
          }
          catch(Exception sqlf) { w_datinv     = new JFormattedTextField( new SimpleDateFormat( dateFormat ) ); };           
          w_brkom.setValue(new Integer(rs.getInt("brkom")));
          w_rj.setValue(new Integer(rs.getInt("rj")));   
          
          w_datinv.setEditable(false);           
          w_sifosa.setEditable(false);           
          Cosa.getComponent(0).setEnabled(false);         
          w_rj.setEditable(false);           
          w_brkom.setEditable(false);           
          Corgjed.getComponent(0).setEnabled(false);                   
      } 
      stmt_read.close();             
      return true;        
     }
    catch(Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());            
                return false;   
      }                       
  }
  
  /**
   * Takes a second parameter, so it is not a JVM entry point; Os05p02 calls it with the
   * nine-element argument array and itself as parent.
   */
  public static void main(String[] args,Os05p02 prnt) {
	  Os05p02_3 frm = new Os05p02_3(args,prnt);    
      frm.setVisible(true);     
  }


}
