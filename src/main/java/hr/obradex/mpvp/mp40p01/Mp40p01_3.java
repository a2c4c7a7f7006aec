/*
 * Swing frame that shows one row of the tcheck table, found by company, program and id, and lets
 * the operator act on it according to that row's control level. main copies the command-line
 * context into static fields, reads settings through IniXml, opens the shared static JDBC
 * connection and then builds the frame. The constructor lays out the form and loads the row named
 * by args[7] and args[8]. It disables the fields of any row it finds, and when the level is above
 * 2 it also disables OK. The OK button runs a fixed chain: a program lookup in tprg, then
 * Kontrola_ispravka, which can open a Mp20p01_10 dialog at levels 1 and 2, then ins_slog, which
 * deletes an existing row through del_data. The static connection, the p_ context strings and the
 * status field are shared by all of these steps.
 */
package hr.obradex.mpvp.mp40p01;

import hr.obradex.mpvp.mp20p01.Mp20p01_10;
import hr.obradex.util.Fun;
import hr.obradex.util.FunDialog;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tprg1_Combo;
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
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * The frame is registered as an ActionListener, but every button gets its own anonymous listener.
 */
public class Mp40p01_3 extends MyJFrame implements ActionListener{
	
	/**
	 * Integer-only format with grouping turned off, so a company number such as 1234 is shown
	 * without a separator.
	 */
	private  NumberFormat cijeli_brojevi;
	/**
	 * Base name of the help PDF that the Help button opens.
	 */
	public static String w_prghelp ="Mp40p01_3";
	
	/**
	 * Static settings filled by main from IniXml; any key that is missing gets the text "N/A".
	 */
	public static String       helpDirectory = "";//direktorij za helpove
    public static String   databaseDirectory = "";//direktorij
    public static String          sNameOfPdf = "";//ime pdfa
    public static String          acrobatpath = "";
    public static String      pdfDirectory = "";
    public static String          dbDriver = "";
    public static String             dbUrl = "";
    public static String            dbUser = "";
    public static String        dbPassword = "";
	/**
	 * Single connection shared by the constructor and every query method; main assigns it before
	 * the frame is built and closes it when the window closes.
	 */
	public static Connection   con;

    /**
     * Context strings copied from args[0]..args[6]. p_poduzece is concatenated straight into every
     * SQL text and parsed with Integer.parseInt in the constructor, so it must hold an integer
     * string.
     */
    public static String p_poduzece = "0";
    public static String p_nivo     = "0";
    public static String p_skladiste= "0";		
    public static String p_trgovina = "0";
    public static String p_godina   = "0";
    public static String p_status   = "0";
    public static String p_operater ="";
        
	/**
	 * Status line: red for refusals and lookup messages, dark green after a delete.
	 */
	protected JLabel     poruka;
	public    String        werrmsg = "";
	   
	public    JFormattedTextField w_poduzece,w_program,w_id,w_sifra,w_naziv,w_kontrola;
	   
	   JTextArea w_tip; 
	   public int w_mjenjanje = 0;
	   /**
	    * Control level of the row most recently read by Kontrola_ispravka; 99 means no row has
	    * been read yet. dodaj_log_tekst uses it to choose a log buffer.
	    */
	   public int status =99;
	   /**
	    * Log buffers, one per level (0, 1, 2, and anything above 2); each starts as a single space
	    * and only grows through dodaj_log_tekst.
	    */
	   public String Log_0 =" "; 
	   public String Log_1 =" "; 
	   public String Log_2 =" "; 
	   public String Log_3 =" "; 
	   //---------------kontrola učitanog zapisa
	   int wi_kontrola = 0;

	   //-------------------------------------------------------------------Constructor
public Mp40p01_3(String[] args)
        throws ParseException
    {
        // args must hold at least nine entries: 0–6 are context values, 7 is the program and 8 is
        // the id of the row to open.
        super.setTitle("Održavanje check-ova");
        setSize(750, 400);
        Fun.center(this);
	
	// Overwrites the statics that main already set from the same array, so a caller that builds
	// the frame directly gets the same context.
	p_poduzece       = args[0] ;
    p_nivo      =    args[1] ;
    p_skladiste =    args[2] ;		
    p_trgovina  =    args[3] ;
    p_godina    =    args[4] ;
    p_status    =    args[5] ;
    p_operater  =    args[6] ; 
	       
	cijeli_brojevi  = NumberFormat.getIntegerInstance( );
	cijeli_brojevi.setGroupingUsed(false);
		
	       
	   // In a MaskFormatter, '*' accepts any character, so each mask only fixes the field length:
	   // 20 for the program and 15 for the id.
	   MaskFormatter mf_naziv =  new MaskFormatter("********************");
	   MaskFormatter mf_id   =  new MaskFormatter("***************");
	   MaskFormatter mf_naziv250  =  new MaskFormatter("**********************************************************************************************************************************************************************************************************************************************************");
       // Pattern "0" shows the control level as a whole number with no decimals.
       DecimalFormat kontrola = new DecimalFormat("0");
   
	   
	   
	   w_poduzece            = new JFormattedTextField(cijeli_brojevi);
	   w_program              = new JFormattedTextField(mf_naziv); 
	   w_id              = new JFormattedTextField(mf_id); 
	   w_sifra           = new JFormattedTextField(mf_naziv250);
	   w_naziv           = new JFormattedTextField(mf_naziv250);
	   w_kontrola        = new JFormattedTextField(kontrola);
		
       // Placeholder values; the company is set again from p_poduzece after the fields are
       // configured.
       w_poduzece.setValue(new Integer(0));
       w_program.setValue(new String(""));
       w_id.setValue(new String(""));
       w_sifra.setValue(new String(""));
       w_naziv.setValue(new String(""));
       w_kontrola   = new JFormattedTextField(kontrola);
 
       
       // Tprg1_Combo is built on w_program and the company; the layout places it to the right of
       // that field, and its first child is disabled when a row is loaded.
       Tprg1_Combo Cprg = new  Tprg1_Combo( w_program,  25, p_poduzece);
 		
       
   
       JLabel l_poduzece = new JLabel(Fun.Convert("Poduze}e      "));
       JLabel l_program   = new JLabel(Fun.Convert("Program       "));
       JLabel l_id   = new JLabel(Fun.Convert("Id            "));
       JLabel l_sifra    = new JLabel(Fun.Convert("Vrijednost    "));
       JLabel l_naziv = new JLabel(Fun.Convert("Opis          "));
       JLabel l_kontrola  = new JLabel(Fun.Convert("Nivo kontrole "));
       JLabel l_tip    = new JLabel(Fun.Convert("Pomoć "));
       
       l_poduzece.setLabelFor(w_poduzece);
       l_program.setLabelFor(w_program);
       l_id.setLabelFor(w_id);
       l_sifra.setLabelFor(w_sifra);
       l_naziv.setLabelFor(w_naziv);

       w_poduzece.setToolTipText(Fun.Convert("[ifra poduze{a za koje radimo"));
       w_program.setToolTipText(Fun.Convert("Program za koje radimo"));
       w_id.setToolTipText(Fun.Convert("Id"));
       w_sifra.setToolTipText(Fun.Convert("Vrijednost"));
       w_naziv.setToolTipText(Fun.Convert("Opis"));
       // Levels 3 and 4 are the ones this frame treats as locked (kontrola > 2).
       w_kontrola.setToolTipText("<html>Vrijednosti:Status :<br> 0-svako može ispravljati <br> 1-može ispravljati ali traži pass i radi log <br> 2-može ispravljati samo ko zna poseban pass <br> 3-zabranjeno diranje (fiskalizacijaa....) <br> 4-zabranjeno diranje * automatsko ažuriranje vrijednosti <br>  </html>");
       // Three-row, 50-column wrapping text area placed inside a scroll pane, so long help text
       // can scroll.
       w_tip = new JTextArea(3, 50);
       w_tip.setLineWrap(true);
       w_tip.setText(" ");
       w_tip.setToolTipText(Fun.Convert("Detaljnija pomoć "));
       JScrollPane tip_pane = new JScrollPane(w_tip);
 
       
       // Throws NumberFormatException and aborts construction if p_poduzece is not an integer. The
       // field is made non-focusable, so Tab skips the fixed company.
       w_poduzece.setValue(new Integer(Integer.parseInt(p_poduzece)));
       w_poduzece.setFocusable(false);
       w_poduzece.setColumns(5);
       w_program.setColumns(15);
       w_id.setColumns(15);
       // 15+20 gives 35 columns for the two long text fields.
       w_sifra.setColumns(15+20);
       w_naziv.setColumns(15+20);
       w_kontrola.setColumns(1);
 
       // ----------------------------------------------------------------Poruka
       poruka = new JLabel(" ");
       poruka.setHorizontalAlignment(SwingConstants.CENTER);
       poruka.setForeground(Color.red);
       poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
       JPanel por = new JPanel();
       por.setLayout(new GridLayout());
       por.add(poruka);
       // A fixed height of 20 reserves the message row even while it only shows " ".
       por.setPreferredSize(new Dimension(590, 20));
 
       // ----------------------------------------------------------------Dugmad
       JPanel p = new JPanel();
       // Declared final so the anonymous listeners below can disable it.
       final JButton wok = new JButton("OK");
       JButton wcancel = new JButton(Fun.Convert("Clear"));
       JButton whelp   = new JButton(Fun.Convert("Pomo}"));
      
       
       // Alt+O, Alt+C and Alt+H trigger OK, Clear and Help.
       wok.setMnemonic(KeyEvent.VK_O);
       wcancel.setMnemonic(KeyEvent.VK_C);
       whelp.setMnemonic(KeyEvent.VK_H);
       
       // Each step must succeed before the next one runs: program check, permission check (which
       // may open a dialog), then ins_slog. Any false result leaves OK enabled so the operator can
       // retry.
       wok.addActionListener(new ActionListener() {
    	   public void actionPerformed(ActionEvent e) {
	        	// Clears the previous message so that only this attempt's outcome is shown.
	        	poruka.setText(" ");
      	   if (!ctrl_program()) return; 
      	      	   
      	      //-----------------------ctrl_ispravka
      	      	   
      	      	if( !Kontrola_ispravka(w_program.getText().trim(),w_id.getText().trim()) ) return;
      	        // ins_slog deletes the matching row if one exists; the refresh and the disabling
      	        // of OK happen only when it returns true.
      	        if (!ins_slog()) return;
        	     // Calls the static Mp40p01.pomrefresh once the database change is done.
        	     Mp40p01.pomrefresh();
          
	        	// Disabled after one successful run, so the same action cannot be repeated from
	        	// this frame.
	        	wok.setEnabled(false);
        	}
        }
       );
 
       // Clear resets the editable fields but leaves the company and the program.
       wcancel.addActionListener(new ActionListener() {
        	public void actionPerformed(ActionEvent e) {
        	 clear_data();
           }
        }
       );
       
       // Opens helpDirectory + "/" + w_prghelp + ".pdf" through Fun.run; for example, a
       // helpDirectory of "help" gives "help/Mp40p01_3.pdf".
       whelp.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent A) {
      	         //-----------------------------------HELP  
           	 	             
         	   String[] ppp = new String[1];
         	   ppp[0]=helpDirectory+"/"+w_prghelp+".pdf";         	          
               try {Fun.run(ppp);
             
               } catch (Exception e) {
                   // A failure to open the help file is only printed; the frame stays as it is.
                   e.printStackTrace();
               }
         	}
           }
          );

 
       p.add(wok);
       p.add(wcancel);
       p.add(whelp);
       // BoxLayout along X_AXIS lines the three buttons up in a single row.
       BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
       p.setLayout(leftBox1);
 
    
       JPanel textControlsPane = new JPanel();
 
       
       // Labels start at form.left+20 and fields at form.left+150 (w_x_koord1); w_x_koord (30) is
       // the gap used for the combo and the right margins.
       int w_x_koord  = 30;
       int w_x_koord1 = 150;
       
       // Each name in these constraints must match the name given to textControlsPane.add below.
       // Each row starts 15 pixels below the previous label, the combo and the help pane stretch
       // to form.right-30, and the message row sits 10 pixels above the buttons, which sit 8
       // pixels above the bottom.
       String[] constraints = { 
		     "l_poduzece.top=form.top+20", "l_poduzece.left=form.left+20"
		    ,"w_poduzece.top=l_poduzece.top", "w_poduzece.left=form.left+"+ w_x_koord1
		    
		    ,"l_program.top=l_poduzece.bottom+15", "l_program.left=form.left+20"
		    ,"w_program.top=l_program.top", "w_program.left=form.left+" + w_x_koord1 
		    ,"Cprg.top=l_program.top",     "Cprg.left=w_program.right+"+w_x_koord,    "Cprg.right=form.right-"+w_x_koord
		 		    
		    ,"l_id.top=l_program.bottom+15", "l_id.left=form.left+20"
		    ,"w_id.top=l_id.top", "w_id.left=form.left+" + w_x_koord1 
		    
		    ,"l_sifra.top=l_id.bottom+15", "l_sifra.left=form.left+20"
		    ,"w_sifra.top=l_sifra.top", "w_sifra.left=form.left+" + w_x_koord1 
		    										
		    ,"l_naziv.top=l_sifra.bottom+15", "l_naziv.left=form.left+20"
		    ,"w_naziv.top=l_naziv.top", "w_naziv.left=form.left+" + w_x_koord1 
									
		    ,"l_kontrola.top=l_naziv.bottom+15", "l_kontrola.left=form.left+20"
		    ,"w_kontrola.top=l_kontrola.top", "w_kontrola.left=form.left+" + w_x_koord1 
		    
		    ,"l_tip.top=l_kontrola.bottom+15", "l_tip.left=form.left+20"
		    ,"tip_pane.top=l_tip.top", "tip_pane.left=form.left+"+w_x_koord1,        "tip_pane.right=form.right-"+w_x_koord
		    
		    ,"por.bottom=p.top-10",      "por.hcenter=form.hcenter"
		    ,"p.bottom=form.bottom-8",   "p.hcenter=form.hcenter"

       };
 
       // XmFormLayout positions the components from the constraint strings; debug output is
       // switched off.
       XmFormLayout mfm = new XmFormLayout(constraints);
       mfm.setDebug(false);
       textControlsPane.setLayout(mfm);
       
       // The string keys connect each component to its constraints above.
       textControlsPane.add("l_poduzece", l_poduzece);
       textControlsPane.add("w_poduzece", w_poduzece);
       textControlsPane.add("l_program", l_program);
       textControlsPane.add("w_program", w_program);
       textControlsPane.add("Cprg", Cprg);
       textControlsPane.add("l_id", l_id);
       textControlsPane.add("w_id", w_id);
       
       textControlsPane.add("l_sifra", l_sifra);
       textControlsPane.add("w_sifra", w_sifra);
       textControlsPane.add("l_naziv", l_naziv);
       textControlsPane.add("w_naziv", w_naziv);
       
       textControlsPane.add("l_kontrola", l_kontrola);
       textControlsPane.add("w_kontrola", w_kontrola);     
       
       textControlsPane.add("l_tip", l_tip);
       textControlsPane.add("tip_pane", tip_pane);
       
       textControlsPane.add("por", por);
       textControlsPane.add("p", p);
       
    
     
       this.setContentPane(textControlsPane); 
       // Values are set after the layout is in place; w_program gets args[7] as passed, while the
       // id is trimmed.
       w_poduzece.setValue(new Integer(Integer.parseInt(p_poduzece)));
       w_program.setValue(args[7]);
       w_id.setValue(new String(args[8].trim()));
       
       
       String sql;
  	//--------------------------------------------------------postoji li
        if (!args[7].trim().equals("") )
                try
                {
               // The company is concatenated into the SQL text, while the program and id are bound
               // as trimmed parameters.
               sql ="select * from tcheck where  poduzece     = "+ p_poduzece+
               " and program  = ? and id      = ?";
               Fun.MyDebug("---->>>"+sql);
                  PreparedStatement stmt_read = con.prepareStatement(sql);
                  stmt_read.setString(1, args[7].trim());
                  stmt_read.setString(2, args[8].trim());
                  ResultSet rs = stmt_read.executeQuery();
                  if (rs.next()) {
                	  // Kept in wi_kontrola for the lock check after this try block; it stays 0
                	  // when no row is found or the query throws.
                	  wi_kontrola=Fun.myGetInt(rs,"kontrola");
	                  w_sifra.setValue     (rs.getString("sifra"));
	                  w_naziv.setValue   (rs.getString("naziv")); 
	                  w_kontrola.setValue  (Fun.myGetInt(rs,"kontrola")); 
	                  w_tip.setText( Fun.myGetString(rs,"tip"));
	                 
                	  // Any row that is found is shown read-only, whatever its level.
                	  w_poduzece.setEnabled(false);
     		          w_program.setEnabled(false);
     		          Cprg.getComponent(0).setEnabled(false);
     		          w_id.setEnabled(false);
     		          w_naziv.setEnabled(false);
     		          w_sifra.setEnabled(false);
     		          w_kontrola.setEnabled(false);
     		          w_tip.setEnabled(false); 
	                 
                      // A level above 2 also disables OK and shows the refusal message.
                      if(Fun.myGetInt(rs,"kontrola") > 2 )
                      {
                    	  w_poduzece.setEnabled(false);
         		      	  w_program.setEnabled(false);
         		          Cprg.getComponent(0).setEnabled(false);
         		          w_id.setEnabled(false);
         		          w_naziv.setEnabled(false);
         		          w_sifra.setEnabled(false);
         		          w_kontrola.setEnabled(false);
         		          w_tip.setEnabled(false);
		                  wok.setEnabled(false);		                
         	              poruka.setForeground(Color.red);
         	              poruka.setText(Fun.Convert("Zabrana ispravka !!)) "));
        	}
             }
              else{
            	  // The requested program and id have no row; the fields stay enabled.
            	  poruka.setForeground(Color.red);
                  poruka.setText(Fun.Convert("Check misteriozno nestao :)) "));          	  
              }    
                 rs.close();
                 stmt_read.close();

            }
            catch (Exception sqle)
            {
                // A query failure is only printed; construction continues with the form unlocked.
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }//----------------------------------------------------Kraj postoji li
        
       //-------------------------------status zabranjen za izmjenu
       if(wi_kontrola > 2)
       {
 		        // This runs outside the lookup, so it depends only on wi_kontrola. It makes the
 		        // fields non-editable, disables OK and shows a message dialog with the level.
 		        w_poduzece.setEditable(false);
                w_program.setEditable(false);
                w_id.setEditable(false);
                w_sifra.setEditable(false);
                w_naziv.setEditable(false);
                
                wok.setEnabled(false);
                String ppp = "Stavka ima status  "+wi_kontrola+"  ! \n"+"Status je zabranjeno mjenjati ! " ;
               
                // FunDialog receives the shared connection and the original args along with the
                // message.
                FunDialog.DaNe_Poruka_Dialog(null,ppp,con, args);
    	}

    }//--------------kraj constuctora
   


	/**
	 * Has no body; button actions are handled by the anonymous listeners in the constructor.
	 */
	public void actionPerformed(ActionEvent e ) {
	
	}
   
	//*************************************************Clear data **********************
	private boolean clear_data()
    {
		// Resets id, value, description, level (to 0) and help text, then puts focus on the id; it
		// always returns true.
		w_id.setValue(new String(""));
	    w_sifra.setValue(new String(""));
	    w_naziv.setValue(new String(""));
	    w_kontrola.setValue(new Integer(0)); 
	    w_tip.setText       (new String(""));
	    w_id.requestFocus();
	 
	    return true;
    } 
	//*************************************************Clear data **********************
 
	private boolean ctrl_program()
    {
	 
           // The result is decided entirely by ctrl_prg.
           if(!ctrl_prg()){
   
        	   return false; 
           }
           else{
	         return true;
           }
    }
    
//Kontrola prg  
    private boolean ctrl_prg()
    {
        // Looks the program up in tprg, taking the company from Mp40p01_1.p_poduzece and the
        // program from the trimmed field text.
        try
        {
            String sql = "select * from tprg where  poduzece =  "+Mp40p01_1.p_poduzece+" and prg  = ?";
            
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_program.getText().trim());
            ResultSet rs = stmt_read.executeQuery();
            // A match closes the statement and passes the check straight away.
            if( rs.next() ) {
                stmt_read.close();
 
                return true;
            }
                // With no match, it moves focus to the program field and shows "program does not
                // exist" in the message line.
                w_program.requestFocus();
                poruka.setText(Fun.Convert("Program ne postoji !"));
                stmt_read.close();
                return true;
                 } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        // Reached only when the query throws, which stops the OK chain.
        return false;
    }
    
//    Ako zapis već postoji, briše se
    private boolean ins_slog() 
    {
        // Reads the row for the current company, program and id before deciding whether to delete.
        try {
            String sql="select * from tcheck where  poduzece     = " 
            	 + p_poduzece        
                 + " and program  = ?"
                 + " and id      = ?"; 

 		PreparedStatement  stmt_read  = con.prepareStatement(sql);
 		stmt_read.setString(1, w_program.getText().trim());
 		stmt_read.setString(2, w_id.getText().trim());
 		ResultSet  rs         =  stmt_read.executeQuery();
 		
 		
 		// Short-circuit: with no row, ok is true and del_data is never called; with a row, ok is
 		// del_data's result.
 		boolean ok = !rs.next() || del_data();
 		stmt_read.close();
            return ok;
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        return false;
    }
//    Osvježavanje baze podataka - brisanje
    private boolean del_data()
    {
        // Deletes the row matching the company, trimmed program and trimmed id.
        try {
        	PreparedStatement stmt =
                con.prepareStatement("delete from  tcheck" 
                                       + "   where            poduzece  = "
                                       + p_poduzece 
                                       + " and program   = ?"
                                        + " and id        = ?");
                    stmt.setString(1, w_program.getText().trim());
                    stmt.setString(2, w_id.getText().trim());
                    
                    // The number of deleted rows is not checked; success means only that no
                    // exception was thrown.
                    stmt.executeUpdate();
                    stmt.close();

                    // Darker green marks the message as a success, unlike the red errors.
                    poruka.setForeground(Color.green.darker());
                    poruka.setText("Podaci obrisani! ");

 
            return true;
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        return false;
    }
//********************************************************Log kontrola
public   boolean  dodaj_log_tekst(String tekst)
{
	// Routes text by status. For example, status 1 and text "abc" change Log_1 from " " to " abc
	// \n ". The initial 99 falls into Log_3. The method always returns true.
	if(status ==0 )
		Log_0=Log_0+tekst+" \n ";
	if(status ==1 )
		Log_1=Log_1+tekst+" \n ";
	if(status ==2 )
		Log_2=Log_2+tekst+" \n ";
	if(status >2 )
		Log_3=Log_3+tekst+" \n ";
 return true;
}
//********************************************************Kontrola
public   boolean  Kontrola_ispravka(String program, String id)
{
	// Reads the row's control level and decides whether a change is allowed: level 0 allows it
	// directly, 1 and 2 depend on a Mp20p01_10 dialog, and above 2 refuses.
	String sql ="select * from tcheck where  poduzece     = "+p_poduzece+
	              " and program  = ? and id      = ?";
	Fun.MyDebug(sql);       
	  try {  
                  PreparedStatement stmt_read = con.prepareStatement(sql);
                  stmt_read.setString(1, program);
                  stmt_read.setString(2, id);
                  ResultSet rs = stmt_read.executeQuery();
                  // Reset before each read, so a missing row cannot leave an older level behind.
                  status =99;
                  if (rs.next()) {
                	  // Every level that is read is logged before it is checked, including refused
                	  // ones.
                	  status=Fun.myGetInt(rs,"kontrola");
                	  String tekst="Setiram "+program+" id ="+id+"  dosadašnji status = "+status;
                	  dodaj_log_tekst(tekst);
                  }else{
                	  // A missing row refuses the change and writes only a debug line, with no
                	  // message to the operator.
                	  Fun.MyDebug("Ovo se ne bi smijelo dogoditi - ne nađe chek="+sql);
                	  return false;
                   }
                 // Levels above 2 refuse with a red message and open no dialog.
                 if (status>2) {
                  	poruka.setText("Zabranjeno mjenjanje !!");
                  	poruka.setForeground(Color.RED);
                  	return false;
                  }
                  // Level 0 needs no confirmation.
                  if(status ==0 ) return true;
                 
                  
                  
                  
            	 //--------------------------------------------Pripremam parametre za kontrolu operatera
				String[] par= {"", "", "","","", "","","","","","", "","","","","", "","","","",""};
 				// Only the first seven entries are filled: the context strings and the fixed name
 				// "Mp20p01_1"; the rest stay empty.
 				par[0]=p_poduzece;
 				par[1]=p_nivo;
 				par[2]=p_skladiste;
 				par[3]=p_trgovina;
 				par[4]=p_godina;
 				par[5]=p_status;
 				par[6]="Mp20p01_1";
 	 
 	 
 				Mp20p01_10 ppp = new  Mp20p01_10(par);
 	 		   
             // Level 1 allows the change only if DaNe_Kontrola_Dialog returns true.
             if(status ==1 ) {
            	 	if( ppp.DaNe_Kontrola_Dialog(null ,"")) return  true;
            	 	
            	 	return false;	
             }
             // Level 2 uses DaNe_Kontrola_DialogS instead, with the same rule.
             if(status ==2 ) {
            	    if( ppp.DaNe_Kontrola_DialogS(null,""))  return true;
            	 
            	              	return false;	
             }
                  

                 		               
                  // Reached only for a negative level, which then falls through to the final
                  // false.
                  rs.close();
                  stmt_read.close();

            }
            catch (Exception sqle)
            {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
             }
            // Also reached after any exception, so a failed check always refuses.
            return false;

	
}
	   public static void main(String[] args)
       throws ParseException
       {
	 	   // Same context copy as in the constructor; it is done here so the statics are set
	 	   // before the connection is opened.
	 	   p_poduzece       = args[0] ;
           p_nivo      =    args[1] ;
           p_skladiste =    args[2] ;		
           p_trgovina  =    args[3] ;
           p_godina    =    args[4] ;
           p_status    =    args[5] ;
           p_operater  =    args[6] ; 
	       
       
           
           
       try {
            // Loads the settings; a failure is only printed, and every get below then falls back
            // to "N/A".
            IniXml.IniXml();
        } catch (Exception ep) {ep.printStackTrace();} 
      //-------------inicijalne varijable
       
         	       helpDirectory       =IniXml.opcije.get("helpDirectory", "N/A");//direktorij za helpove
         	       databaseDirectory=IniXml.opcije.get("databaseDirectory", "N/A");
         	          pdfDirectory   =IniXml.opcije.get("pdfDirectory", "N/A");
         	          acrobatpath    =IniXml.opcije.get("acrobatpath", "N/A");
         	          
         	             dbDriver    =IniXml.opcije.get("dbDriver", "N/A");
         	             dbUrl       =IniXml.opcije.get("dbUrl", "N/A");
         	             dbUser      =IniXml.opcije.get("dbUser", "N/A");
         	             dbPassword  =IniXml.opcije.get("dbPassword", "N/A");
       
              try {
      	        String databaseDriverName = dbDriver;
      	        // Loads the driver class by name before asking DriverManager for the connection.
      	        // On failure con stays null, and each later query throws inside its own try and is
      	        // printed.
      	        Class.forName(databaseDriverName).newInstance();
            	con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
                  }catch (Exception sqle)
      	          {
      	              sqle.printStackTrace();
      	              System.out.println(sqle.getMessage());
      	          }  


            
		// Building the frame runs the row lookup and lock checks with the connection opened above.
		JFrame frame = new Mp40p01_3(args);
        // Closes the shared connection when the window is closed; errors are printed.
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                try {
                    con.close();
                } catch (Exception sqle) {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                }
            }
        });
        // Shown only after construction, so the loaded values and any locks are already applied.
        frame.setVisible(true);
    }

  
	
	
	
	
	
	
	
}
