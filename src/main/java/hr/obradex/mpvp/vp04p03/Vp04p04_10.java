/*
 * Swing window that turns one work order, whose number arrives in args[8], into a retail issue
 * document in the database. The constructor loads settings through IniXml, opens the JDBC
 * connection kept in the static conn field, reads per-company switches and then builds the form.
 * Pressing Ok runs ctrl_all, which rejects a zero shop or payment code and work orders whose
 * broobr is already set. It then runs insert_all, which in one transaction takes and advances the
 * document 510 counter in tbroj, copies the tnalgla_vp header and the nonzero-quantity tnalsta_vp
 * lines into tizdgla_mp, tizdsta_mp and tizdstad_mp, and stamps the work order with the new
 * number. The insert steps share insert_brojizd, insert_brojfak and w_dali_300, so they must run
 * in the order insert_all calls them.
 */
package hr.obradex.mpvp.vp04p03;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Ttrgovine_Combo;
import hr.obradex.util.Tvrplac_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Implements ActionListener, but its own actionPerformed is empty; every button is wired to its
 * own anonymous listener in the constructor instead.
 */
public class Vp04p04_10 extends MyJFrame implements ActionListener
{  
    public  String     w_prghelp= "Vp04p04_10";
    public  String     helpDirectory="";
    public  String     databaseDirectory="";
    public  String     sNameOfPdf="";
    public  String     acrobatpath="";
    public  String     pdfDirectory="";
    public  String     dbDriver="";
    public  String     dbUrl="";
    public  String     dbUser="";
    public  String     dbPassword="";
    /**
     * Static, so all instances share one connection. Each constructor call assigns a new
     * connection here, and closing any window closes it.
     */
    public  static      Connection  conn = null ;
    /**
     * Only used to build sNameOfPdf, which the code shown never reads again.
     */
    public  String   naziv_cjenika= "Rek_ulaza" ;
     
    public  JFrame   frame;
	    
	 // komunikacija s parent frameom 
    public String  p_poduzece  =     "0"   ; 
    public String  p_nivo      =     "0"   ;
    public String  p_skladiste =     "0"   ;
    public String  p_trgovina  =     "0"   ;
    public String  p_godina    =     "0"   ; 
    public String  p_status    =     "0"   ;
    public String  p_operater  =     ""    ;
    public String  p_tipizda   =     ""    ;
    public String  p_8         =     ""    ;
    public String  p_9         =     ""    ;
    public String  p_10        =     ""    ;

 // globali u vezi filtra  
    public String  w_filter   ="" ;
	    
 // controls 
    protected  JLabel             poruka;

// varijable 
    public String werrmsg = "";

    public   JFormattedTextField  w_redbr;
    public   JFormattedTextField  w_datum;
    public   JFormattedTextField  w_siftrg;
    public   JFormattedTextField  w_sifplac ;
    /**
     * None of the methods shown read this field; it keeps its initial 0.
     */
    public   int                  insert_redbri=0;
    public   int                  w_dali_ira=0;
    public   int                  w_ira=0;
    public   Ttrgovine_Combo      Ctrgovine;
    public   Tvrplac_Combo        Cvrplac;
    public   JCheckBox            b_999999 ; 
    public   int                  insert_brojtk=0;
    public   String               w_sifpor="";
    public   String     					w_nazkasa="";
    public   String								w_nazplac="";
    public   String               w_pdvbroj="";
	  /**
	   * Set by citaj_broj_izdatnice from tbroj. It is then used as brojizd in the header and in
	   * both line tables, as the new counter base in update_broj_izdatnice, and as broobr on the
	   * work order.
	   */
	  public   int                  insert_brojizd=0;
	  /**
	   * Always holds the same number as insert_brojizd, and goes into the header's brojfak column.
	   */
	  public   int                  insert_brojfak=0;
	  /**
	   * Loaded from the oj column of document 340 in tvrdokum. When it is 1, the 510 counter is
	   * looked up and advanced per oj, using the shop code typed on screen.
	   */
	  public   int                  w_dali_300=0;
	  public   int                  w_dali_310=0;
	   

	  /**
	   * Default payment code from the SIFPLAC setting. It is written into w_sifplac at the very
	   * end of the constructor, so the form opens with it already filled in.
	   */
	  public   int                  w_def_obracpp=0;
	  /**
	   * When 0, the header copies sifprom from the work order. Any other value is forced into
	   * every header.
	   */
	  public   int                  w_def_sifprom=0;
      /**
       * Preselects the "also post issue note 999999" checkbox when the setting returns 1.
       */
      public   int                  w_dali_999999=0;
      /**
       * When 1, dodaj_stavku_izdatnice recomputes the retail price from vpcije and stopapos and
       * derives a new discount. Otherwise it copies the work order's price and discount.
       */
      public   int                  w_drzi_cijenu=1;
	   
    /**
     * args must hold at least 11 elements. args[0], args[3] and args[8] are parsed as integers
     * here, so non-numeric text throws NumberFormatException and the window is never built.
     */
    public Vp04p04_10(String[] args)
    {
	  	super.setTitle("Pretvorba Rad. naloga u račun MP");
			setSize(500, 250);
      Fun.center(this);

      p_poduzece  =  args[ 0 ]  ;
      p_nivo      =  args[ 1 ]  ;
      p_skladiste =  args[ 2 ]  ;
      p_trgovina  =  args[ 3 ]  ;
      p_godina    =  args[ 4 ]  ;
      p_status    =  args[ 5 ]  ;
      p_operater  =  args[ 6 ]  ;
      p_tipizda   =  args[ 7 ]  ;
      p_8         =  args[ 8 ]  ;
      p_9         =  args[ 9 ]  ;
      p_10        =  args[ 10 ] ;

		try 
		{
			// A failure while loading the options is only printed, and construction carries on to
			// the get calls below.
			IniXml.IniXml(); 
		} 
		catch (Exception ep) 
		{
			ep.printStackTrace();
		}

        helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");

        dbDriver = IniXml.opcije.get("dbDriver","N/A"); 
        dbUrl = IniXml.opcije.get("dbUrl","N/A");
        dbUser = IniXml.opcije.get("dbUser","N/A");
        dbPassword = IniXml.opcije.get("dbPassword","N/A");

		sNameOfPdf = pdfDirectory+naziv_cjenika+".pdf";
       // Connection to database :  Class.forname() and DriverManager.getConnection()
      try {
            String databaseDriverName = dbDriver;
            // The driver class is loaded by name from the dbDriver option. Any failure, including
            // a bad URL or credentials, is only printed, and conn is not assigned here.
            Class.forName(databaseDriverName).newInstance();
            conn = DriverManager.getConnection(dbUrl,dbUser, dbPassword);
           } catch (Exception sqle) {      sqle.printStackTrace();
                                            System.out.println(sqle.getMessage());
                                        }
       addWindowListener
      (   new WindowAdapter() 
      {
       // Closing the window closes the shared static connection, which every other open instance
       // also uses.
       public void windowClosing(WindowEvent e) {
        try{ conn.close(); }
        catch (Exception sqle) {      sqle.printStackTrace();
                                            System.out.println(sqle.getMessage());
                                        }
    }
    }   );
    
// Both helpers return at once when conn is null. The GetCheck calls that follow use conn directly.
read_chk();
read_ttrgovin();
		// Fun.GetCheck results are trimmed and parsed with Integer.parseInt. A stored value that
		// is not numeric therefore throws out of the constructor.
		w_def_obracpp = Integer.parseInt(Fun.GetCheck(conn  ,p_poduzece,"Mp41p01_1","SIFPLAC").trim());
		w_def_sifprom = Integer.parseInt(Fun.GetCheck(conn  ,p_poduzece,"Mp41p01_1","SIFPROM").trim());
        w_drzi_cijenu = Integer.parseInt(Fun.GetCheck(conn  ,p_poduzece,"Vp04p04_10","DRZI_CIJENU").trim());
        w_dali_999999 = Fun.GetChk( conn,p_poduzece,"Vp04p03",18);
    // formati     
     DecimalFormat      f_redbr  = new DecimalFormat("#####0");
     DecimalFormat      f_sifra  = new DecimalFormat("###0");
     // The insert methods cut this dd.MM.yyyy text by character position, so the pattern and those
     // substring offsets must change together.
     SimpleDateFormat   f_datum  = new SimpleDateFormat("dd.MM.yyyy");
     
// varijable 
     
     w_redbr    = new    JFormattedTextField(f_redbr);
     w_datum    = new    JFormattedTextField(f_datum);
     w_siftrg   = new    JFormattedTextField(f_sifra);
     w_sifplac  = new    JFormattedTextField(f_sifra);
     
         Calendar cal = Calendar.getInstance();
        
      w_datum  . setValue ( cal.getTime()      );
      w_redbr  . setValue ( new Integer(0)     ); 
      // The shop field starts at the caller's shop code. The user can change it, and the new value
      // then drives sifskla and the per-oj counter.
      w_siftrg . setValue ( new Integer(Integer.parseInt(p_trgovina.trim()))    ); 
      w_sifplac. setValue ( new Integer(0)     ); 
      
// combo trgovine i vrste placanja       
        Ctrgovine   = new Ttrgovine_Combo(w_siftrg,  15 , Integer.parseInt(p_poduzece) );
        Cvrplac     = new Tvrplac_Combo(w_sifplac,  15 ,  p_poduzece );

// labele       
      JLabel w_redbrLabel  = new JLabel(Fun.Convert("Radni nalog "));
      JLabel w_datumLabel  = new JLabel(Fun.Convert("Promet za dan  "));
      JLabel w_siftrgLabel = new JLabel(Fun.Convert("Trgovina "));
      JLabel l_sifplac     = new JLabel(Fun.Convert("Šifra plaćanja "));
// labele       
        w_redbrLabel  . setLabelFor (w_redbr );
        w_datumLabel  . setLabelFor (w_datum );
        w_siftrgLabel . setLabelFor (w_siftrg);

       w_redbr   . setToolTipText( Fun.Convert("Radni nalog"));
       w_datum   . setToolTipText( Fun.Convert("Datum kada je napravljen promet "));
       w_siftrg  . setToolTipText( Fun.Convert("[ifra trgovine na kou ide račun"));
       w_sifplac . setToolTipText( Fun.Convert("[ifra plaćanja u MP"));

       w_redbr   . setColumns ( 6 );
       w_datum   . setColumns ( 6 );
	   w_siftrg  . setColumns ( 6 ); 
	   w_sifplac . setColumns ( 6 ); 
          
       b_999999  = new JCheckBox();
       JLabel l_999999    =new JLabel(Fun.Convert("Knjižiti i izdatnicu 999999"));
       
       if(w_dali_999999==1 ){ b_999999 . setSelected(true);
      }
      	
		// The work order number is shown read-only, so a conversion always targets the order
		// passed in args[8].
		w_redbr   . setValue(new Integer( Integer.parseInt(args[8])) );
		w_redbr   . setEditable(false);
       w_datum   . setEditable(false);
		 
		 w_datum . requestFocus();   
      poruka            = new JLabel("                                      ");
      poruka . setHorizontalAlignment ( SwingConstants.CENTER );
      poruka . setForeground ( Color.red                        );
      poruka . setBorder     ( BorderFactory.createEmptyBorder(0,0,0,0)   );

     // Focus arriving on the read-only work order field is moved on to the shop field.
     w_redbr.addFocusListener(new FocusAdapter() {
        public void focusGained(FocusEvent e) {
              w_siftrg.requestFocus();
              }
        });    
        
       w_datum.addFocusListener(new FocusAdapter() {
        public void focusGained(FocusEvent e) {
              w_datum.requestFocus();
              }
        });    
        
       
//----------------------------------------------------------------------------------------------     

// Layout
//--------
        JPanel textControlsPane = new JPanel();

        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();

		  // Grid layout: labels sit in column 0, input fields in column 1 and the two combos in
		  // column 2, on rows 1 to 5. The message label sits alone on row 9.
		  c.insets.left  = 5;
       textControlsPane.setLayout(gridbag);

// wkomponente
//------------

        c.anchor = GridBagConstraints.WEST;
        c.fill   = GridBagConstraints.NONE;

		  c.weightx = 0.0;
		  c.weighty = 0.0;
        c.insets.top = 5;

      c.gridx = 0;  c.gridy = 1;  c.gridwidth= 1;c.gridheight=1;    gridbag.setConstraints(w_redbrLabel ,c);      textControlsPane.add(w_redbrLabel );
      c.gridx = 1;  c.gridy = 1;  c.gridwidth= 1;c.gridheight=1;    gridbag.setConstraints(w_redbr      ,c);      textControlsPane.add(w_redbr );
      
      c.gridx = 0;  c.gridy = 2;  c.gridwidth= 1;c.gridheight=1;    gridbag.setConstraints(w_datumLabel ,c);      textControlsPane.add(w_datumLabel );
      c.gridx = 1;  c.gridy = 2;  c.gridwidth= 1;c.gridheight=1;    gridbag.setConstraints(w_datum      ,c);      textControlsPane.add(w_datum );
      
      c.gridx = 0;  c.gridy = 3;  c.gridwidth= 1;c.gridheight=1;    gridbag.setConstraints(w_siftrgLabel,c);      textControlsPane.add(w_siftrgLabel );
	  c.gridx = 1;  c.gridy = 3;  c.gridwidth= 1;c.gridheight=1;    gridbag.setConstraints(w_siftrg,c);           textControlsPane.add(w_siftrg );
	  c.gridx = 2;  c.gridy = 3;  c.gridwidth= 1;c.gridheight=1;    gridbag.setConstraints(Ctrgovine,c);           textControlsPane.add(Ctrgovine );
	  
	  c.gridx = 0;  c.gridy = 4;  c.gridwidth= 1;c.gridheight=1;    gridbag.setConstraints(l_sifplac,c);           textControlsPane.add(l_sifplac );
	  c.gridx = 1;  c.gridy = 4;  c.gridwidth= 1;c.gridheight=1;    gridbag.setConstraints(w_sifplac,c);           textControlsPane.add(w_sifplac );
	  c.gridx = 2;  c.gridy = 4;  c.gridwidth= 1;c.gridheight=1;    gridbag.setConstraints(Cvrplac,c);             textControlsPane.add(Cvrplac );
	  
      c.gridx = 0;  c.gridy = 5;  c.gridwidth= 1;c.gridheight=1;    gridbag.setConstraints(l_999999 ,c);      textControlsPane.add(l_999999 );
      c.gridx = 1;  c.gridy = 5;  c.gridwidth= 1;c.gridheight=1;    gridbag.setConstraints(b_999999 ,c);      textControlsPane.add(b_999999 );
       
      // REMAINDER lets the message label span every column of its row. Centering then places the
      // text in the middle of the panel.
      c.gridwidth = GridBagConstraints.REMAINDER;
// komponente vezane za komande       
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;c.gridy = 9;gridbag.setConstraints(poruka,c);                 textControlsPane.add(poruka );

// ocivicanje tekstualnog dijela        
        textControlsPane.setBorder      (BorderFactory.createCompoundBorder(
		BorderFactory.createTitledBorder(""),BorderFactory.createEmptyBorder(5,5,5,5)));

//--------------------------------------
     // lijevi panel vidljivi dio dialoga
	    JPanel leftPane = new JPanel();
      
//---------------------------------
     BoxLayout leftBox = new BoxLayout(leftPane,BoxLayout.Y_AXIS); 
	    leftPane .setLayout(leftBox);
//---------------------------------
	    leftPane . add(textControlsPane );
		
        JPanel p = new JPanel();
      
		  JButton wok     = new JButton("Ok");
        JButton wcancel = new JButton(Fun.Convert("Clear"));
        JButton whelp   = new JButton(Fun.Convert("Pomo}"));

  		wok.setMnemonic('O');
		wcancel.setMnemonic('O');
        whelp.setMnemonic('H');

		// Because of &&, insert_all runs only after ctrl_all has accepted the shop, the payment
		// code and the work order state.
		wok.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e){
			if(ctrl_all() && insert_all()){ 
					// The array carries the eleven incoming values to the follow-up window. Index
					// 6 first gets the program name but ends up holding p_operater.
					String[] param = {"","","","","","","","","","",""};
					param[ 0 ]  =  p_poduzece   ;
					param[ 1 ]  =  p_nivo       ;
					param[ 2 ]  =  p_skladiste  ;
					param[ 3 ]  =  p_trgovina   ;
					param[ 4 ]  =  p_godina     ; 
					param[ 5 ]  =  p_status     ;
					param[ 6 ]  =  "Vp04p04_10" ;
try {
	param[ 6 ]	=	p_operater ;
	param[ 7 ]  =  p_tipizda    ; 
	param[ 8 ]  =  p_8    ;
			param[ 9 ]  =  p_9    ;
			param[ 10]	= p_10    ;
					// Vp04p03_11 is opened only when the 999999 checkbox is ticked, and it
					// receives the same eleven parameters.
					if (b_999999.isSelected()) new Vp04p03_11 (param);
							
						// Ok is disabled only if opening the follow-up window did not throw. That
						// keeps this window from converting the same order a second time.
						wok.setEnabled(false);
					} catch(Exception ep){ep.printStackTrace();}

           // After a successful run the date goes back to today and the work order and shop fields
           // to 0. Without a reopen, a later ctrl_all would fail on shop 0.
           Calendar cal = Calendar.getInstance();
	       w_datum . setValue ( cal.getTime() );
           w_redbr . setValue ( new Integer(0)     ); 
           w_siftrg  . setValue ( new Integer(0)     ); 
					}
				}
		});	
		// This listener does nothing, and the Clear button is never added to panel p, so it never
		// appears.
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e){}});

		whelp.addActionListener( new ActionListener() { 
		public void actionPerformed(ActionEvent event) 
		{   String ppp[] = {helpDirectory+"/"+w_prghelp+".pdf"};
			try {
				Fun.run( ppp);
			} catch( Exception e ) { 
				e.printStackTrace();
			}
		}
	    });

      p . add(wok);
      p . add(whelp);
// layout panela sa komandama  
	    BoxLayout leftBox1 = new BoxLayout(p,BoxLayout.X_AXIS); 
		p    . setLayout(leftBox1);
//---------------  
        JPanel contentPane = new JPanel();
	    BoxLayout box = new BoxLayout(contentPane,BoxLayout.Y_AXIS); 
		contentPane.setLayout(box);
		contentPane. add  (leftPane);
		contentPane  . add(p       );
		setContentPane ( contentPane) ;
       
        // Placed after the combos are built, so the payment field shows the SIFPLAC default
        // instead of the 0 it was created with.
        w_sifplac.setValue ( new Integer( w_def_obracpp)     ); 

    }    
// -----------------------------------------------------------------------------------------      	
    public void actionPerformed(ActionEvent e) 
    {                     
    }
// -----------------------------------------------------------------------------------------      	
  	private boolean read_ttrgovin()
		{
      // Stores the ira column of the caller's own shop (p_trgovina, not the field) in w_ira. It
      // returns false only when the query throws.
      if (conn==null) return true;
			try{
      String sql = " select * from ttrgovin where  " 
                      + " poduzece    = ? "
                      + " and siftrg  = ? ";
                      
        				PreparedStatement stmt_read = conn.prepareStatement( sql ) ;
                stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
                stmt_read.setInt(2, Integer.parseInt(p_trgovina.trim()));
                ResultSet rs = stmt_read.executeQuery(); 
  						// A shop with no row in ttrgovin leaves w_ira at 0.
  						if( rs.next() ) 
							{
							w_ira      = rs.getInt("ira");
							}
							else
							{
							w_ira     = 0;
							}
                stmt_read . close();
                return true;
				} 
      catch (Exception sqle) {sqle.printStackTrace();
                              System.out.println(sqle.getMessage());
                              return false; }
	}
// -----------------------------------------------------------------------------------------      	
    private  boolean ctrl_all()
	{
     // Validates the form before anything is written. A zero shop or payment code puts focus back
     // on that field and shows a red message. It then looks up the work order header by company,
     // warehouse, year and the number in w_redbr.
     if ( w_siftrg.getText().trim().compareTo("0")==0   )   
	    {  
		 w_siftrg . requestFocus();
		 poruka . setText(Fun.Convert("Unos kase je obavezan ne mo`e biti 0"));
		 return false;
		}
		
     if ( w_sifplac.getText().trim().compareTo("0")==0   )   
	    {  
		 w_sifplac . requestFocus();
		 poruka . setText(Fun.Convert("Unos vrste plaćanja ne može biti 0"));
		 return false;
		}
		
        
      try
      {
        
	  try
            {
            String sql = "select *                " +
                         " from tnalgla_vp   " +
                         " where                " +
                         "          poduzece  = ? " +
                         " and     sifskla   = ? " +
                         " and     godizd    = ? " +
                         " and     brojizd   = ? "  ;
        	                                   
             PreparedStatement stmt_read = conn.prepareStatement( sql ) ;
             stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
             stmt_read.setInt(2, Integer.parseInt(p_skladiste.trim()));
             stmt_read.setInt(3, Integer.parseInt(p_godina.trim()));
             stmt_read.setInt(4, Integer.parseInt(w_redbr.getText().trim()));
             ResultSet rs = stmt_read.executeQuery(); 
          
            if( !rs.next() )
                {
				poruka.setText(Fun.Convert("Greska kod citanja glave radnog naloga  !!!"));		  
				stmt_read.close();		  
                }
           else if( rs.getInt("broobr")>0 )
		    {
  		    stmt_read.close();		  
			
			poruka.setText(Fun.Convert("Radni nalog je več pretvoren u račun !!!"));		  
			return false;
		    }
                                    
            stmt_read.close();		  
			return true;

            }catch(Exception sqle){      sqle.printStackTrace();
                                         System.out.println(sqle.getMessage());
				 		  return true;                   }
            
	   } catch(Exception sqle){ 	   sqle.printStackTrace();
                                    System.out.println(sqle.getMessage());
				 			   return true;}

    }    
// -----------------------------------------------------------------------------------------	

   private boolean insert_all(){
   // Runs the whole conversion as one transaction. Each step returns false on error, which is
   // turned into an exception so the catch rolls back everything, including the counter bump in
   // tbroj.
   try{ 
	  conn.setAutoCommit(false);       // transakcije - a u javi !!!!!!!!!  
// The order matters: citaj_dalioj sets w_dali_300, which the counter read and update use, and both
// insert steps and update_glavu_naloga need insert_brojizd.
if(!citaj_dalioj()) 				throw new Exception(" Greska citaj_dalioj !!");

if(!citaj_broj_izdatnice()) 		throw new Exception(" Greska  !!");
if(!update_broj_izdatnice()) 		throw new Exception(" Greska  !!");
if(!dodaj_glavu_izdatnice())      	throw new Exception(" Greska  !!");
if(!dodaj_stavku_izdatnice())      	throw new Exception(" Greska  !!");
if(!update_glavu_naloga())  		throw new Exception(" Greska  !!");
conn.commit(); }
    catch (Exception sqle){
	try{
	 // On rollback, autocommit is restored and the thrown exception's message is shown, for
	 // example " Greska  !!" for any step after the first. Errors in this cleanup are ignored.
	 conn.rollback(); conn.setAutoCommit(true); System.out.println("rollback");
	 Fun.ErrDialog ( null, sqle.getLocalizedMessage() );
	}catch (Exception ee){}
       return false;
       }
    // The success path restores autocommit separately, because the rollback path returns before
    // reaching this line.
    try{ conn.setAutoCommit(true);}catch (Exception ee){}
    return true;
  }
// -----------------------------------------------------------------------------------------
     private boolean dodaj_glavu_izdatnice()
	{
		try
        {
			String ddd        = "";
			String dday       = "";
			String dmonth     = "";
			String dyear      = "";
			String novi_datum = "";
		String sql = "select *                " +
					 " from tnalgla_vp   " +
					 " where                " +
					 "          poduzece  = ? " +
					 " and     sifskla   = ? " +
					 " and     godizd    = ? " +
					 " and     brojizd   = ? "  ;
				PreparedStatement stmt_read = conn.prepareStatement( sql ) ;
				stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
				stmt_read.setInt(2, Integer.parseInt(p_skladiste.trim()));
				stmt_read.setInt(3, Integer.parseInt(p_godina.trim()));
				stmt_read.setInt(4, Integer.parseInt(w_redbr.getText().trim()));
				ResultSet rs = stmt_read.executeQuery(); 
			// When the header row is missing, this method only prints the query and returns true,
			// without inserting.
			if( !rs.next() )
				{
				System.out.println("Greska kod citanja glave radnog naloga "+sql);		  
				stmt_read.close();		  
				return true;
				}
			// Thirty-two columns are listed, but punidat and datobr get literal nulls. From index
			// 17 on, each parameter index therefore lags its column's position: 17 is sysdat, 18
			// is kamion, and 30 is oper.
			PreparedStatement stmt = conn.prepareStatement(
                                     "insert into tizdgla_mp ( poduzece  ,  brojizd   ,  godizd    ,  datizd    ,  sifpart   , "+
                                     " vlapart   ,  sifprom   ,  datfak    ,  brojfak   ,  sifskla   , "+
                                     " statusdo  ,  obracpp   ,  tippart   ,  siftipk   ,  rabgla    , "+
                                     " tipizda   ,  punidat   ,  sysdat    ,  datobr    ,  kamion    , "+
                                     " autom     ,  rokdvo    ,  nacotp    ,  izdat     ,  komentar  , "+
                                     " sifval    ,  siftrg    ,  bropri    ,  broobr    ,  sat       , "+
                                     " tecaj     ,  oper       ) "+
                                     " values (   ?,?,?,?,?,  ?,?,?,?,?,  ?,?,?,?,?,  ?,null,?,null,?,  ?,?,?,?,?,  ?,?,?,?,?,  ?,?)");
             stmt . setInt     ( 01, Integer.parseInt(p_poduzece) );
             stmt . setInt     ( 02, insert_brojizd );
             stmt . setInt     ( 03, Integer.parseInt(p_godina) );

             try { 
                   // The dd.MM.yyyy text is cut into day (chars 0-2), month (3-5) and year (from
                   // 6), then rejoined as yyyy-MM-dd, which java.sql.Date.valueOf requires. A
                   // failure here is only printed, leaving that parameter unset.
                   ddd = w_datum.getText(); dday = ddd.substring(0,2); dmonth = ddd.substring(3,5);
                   dyear = ddd.substring(6);  novi_datum= dyear+"-"+dmonth+"-"+dday;
                   stmt  . setDate  ( 04,java.sql.Date.valueOf(novi_datum ));     } catch ( Exception sqlf) { System.out.println( sqlf ); }

             stmt . setInt     ( 05, rs.getInt("sifpart") );
             stmt . setInt     ( 06, rs.getInt("vlapart") );

             // With the default 0, sifprom is copied from the work order through Fun.myGetInt.
             // Otherwise the configured SIFPROM value overrides it.
             if(w_def_sifprom==0){
			     stmt . setInt     ( 07, Fun.myGetInt( rs,"sifprom")   );
                } else {
                 stmt . setInt     ( 07, w_def_sifprom );
                }
                 
             try { 
                   ddd = w_datum.getText(); dday = ddd.substring(0,2); dmonth = ddd.substring(3,5);
                   dyear = ddd.substring(6);  novi_datum= dyear+"-"+dmonth+"-"+dday;
                   stmt  . setDate  ( 8,java.sql.Date.valueOf(novi_datum ));     } catch ( Exception sqlf) { System.out.println( sqlf ); }

             // brojfak gets the same counter value as brojizd.
             stmt . setInt     ( 9, insert_brojfak );
             // sifskla takes the shop code typed on screen, while the siftrg column at index 25
             // copies the work order's own siftrg.
             stmt . setInt     ( 10, Integer.parseInt(w_siftrg.getText()) );
             stmt . setInt     ( 11, 0 );
             // obracpp is the payment code from the form, which starts as the SIFPLAC default.
             stmt . setInt     ( 12, Integer.parseInt(w_sifplac.getText()) );
             stmt . setString  ( 13, " " );
             stmt . setInt     ( 14, 0 );
             stmt . setDouble  ( 15, rs.getDouble("rabgla") );
		     stmt . setInt     ( 16, Integer.parseInt("2"  ));

             try { 
                   ddd = w_datum.getText(); dday = ddd.substring(0,2); dmonth = ddd.substring(3,5);
                   dyear = ddd.substring(6);  novi_datum= dyear+"-"+dmonth+"-"+dday;
                   stmt  . setDate  ( 17,java.sql.Date.valueOf(novi_datum ));     } catch ( Exception sqlf) { System.out.println( sqlf ); }

             stmt . setString  ( 18, " " );
             stmt . setInt     ( 19, 0 );
             stmt . setInt     ( 20, rs.getInt("rokdvo") );
             stmt . setString  ( 21, rs.getString("nacotp") );
             stmt . setString  ( 22, "  " );
            // The comment starts with "Radni nalog: " and the order number from p_8, then a
            // newline, then the work order's comment. It is passed to Fun.safeSetString with a
            // limit of 4096.
            Fun.safeSetString( stmt, 23, "Radni nalog: "+p_8+"\n" + rs.getString("komentar"), 4096);
             stmt . setInt     ( 24, 191  );
             stmt . setInt     ( 25, rs.getInt("siftrg") );
             stmt . setInt     ( 26, rs.getInt("bropri") );
             stmt . setInt     ( 27, 0   );
             // sat comes from Fun.MyTime, and tecaj is fixed at 1.
             stmt . setInt     ( 28, Fun.MyTime()   );
             stmt . setDouble  ( 29, 1 );
             stmt . setString  ( 30, p_operater  );

      poruka.setForeground(Color.green.darker());
      poruka.setText("Podaci dodani");

      stmt.executeUpdate();
      stmt . close () ;
  	  stmt_read.close();		  
      return true;
      // -------------------------------------- kraj promoci podataka u bazu
	} catch (Exception sqle) {      
			          sqle.printStackTrace();
                                  System.out.println(sqle.getMessage());
                                  return false;
                                  }
}
// ----------------------------------------------------------------------------------------------------    
	private boolean dodaj_stavku_izdatnice()
	{
	try
    {
			String ddd        = "";
			String dday       = "";
			String dmonth     = "";
			String dyear      = "";
			String novi_datum = "";

			// The kolizl <> 0 filter keeps zero quantities out of the vporez1/kolizl divisions
			// below. Ordering by brstaiz keeps the new line numbers in the work order's line
			// order.
			String sql = "select *                   " +
                         " from tnalsta_vp      " +
                         " where                     " +
                         "          poduzece  = ? " +
                         " and     sifskla   = ? " +
                         " and     godizd    = ? " +
                         " and     brojizd   = ? " +
                         " and     kolizl    <> 0 "                   +
                         " order by poduzece,sifskla,godizd,brojizd,brstaiz" ;
				PreparedStatement stmt_read = conn.prepareStatement( sql ) ;
				stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
				stmt_read.setInt(2, Integer.parseInt(p_skladiste.trim()));
				stmt_read.setInt(3, Integer.parseInt(p_godina.trim()));
				stmt_read.setInt(4, Integer.parseInt(w_redbr.getText().trim()));
				ResultSet rs = stmt_read.executeQuery(); 
			  // New line numbers restart at 1 and count only the rows copied, so gaps left by
			  // skipped zero-quantity lines close up.
			  int i=0;
		 	  while( rs.next() )
				{
      PreparedStatement stmt = conn.prepareStatement(
                           "insert into tizdsta_mp values ( " +
                           " ?,?,?,?,?,?,?,?,?,?,"+
                           " ?,?,?,?,?, ?,?,?,?,?,"+
                           " ?,?,?,?,? ) ");
             stmt . setInt     ( 01, Integer.parseInt(p_poduzece) );
             stmt . setInt     ( 02, insert_brojizd );
             stmt . setInt     ( 03, Integer.parseInt(p_godina) );
			 i += 1;
             stmt . setInt     ( 04, i );
             stmt . setLong    ( 05, rs.getLong("sifart") );

             try { 
                   ddd = w_datum.getText(); dday = ddd.substring(0,2); dmonth = ddd.substring(3,5);
                   dyear = ddd.substring(6);  novi_datum= dyear+"-"+dmonth+"-"+dday;
                   stmt  . setDate  ( 06,java.sql.Date.valueOf(novi_datum ));     } catch ( Exception sqlf) { System.out.println( sqlf ); }

             stmt . setInt     ( 07, rs.getInt("sifpart") );             
			 stmt . setInt     ( 8, rs.getInt("sifprom") );
			 stmt . setInt     ( 9, Integer.parseInt(w_siftrg.getText()) );
             stmt . setDouble  ( 10, rs.getDouble("kolizl") );
             stmt . setDouble  ( 11, rs.getDouble("vpmarz") );

			 double mpcije =0.0d;
			 if(w_drzi_cijenu==1){
  			   // Retail price = vpcije + vpcije*stopapos/100, passed to Fun.round with 2. For
  			   // example, vpcije 10 and stopapos 25 give 12.5.
  			   mpcije=Fun.round((rs.getDouble("vpcije")+rs.getDouble("vpcije")*rs.getDouble("stopapos")/100),2) ;
			                        stmt . setDouble  ( 12, mpcije);
				 } else {
                          // The price is vpcije plus tax per unit: vpcije 10, vporez1 5 and kolizl
                          // 2 give 10 + 5/2 = 12.5.
                          stmt . setDouble  ( 12, rs.getDouble("vpcije")+rs.getDouble("vporez1")/rs.getDouble("kolizl") );
            }                 
             stmt . setDouble  ( 13, 0 );
             stmt . setDouble  ( 14, rs.getDouble("vporez1") );
             stmt . setDouble  ( 15, 0 );
             stmt . setDouble  ( 16, 0 );
             stmt . setDouble  ( 17, rs.getDouble("stopapos") );
             stmt . setDouble  ( 18, 0 );
             stmt . setInt     ( 19, rs.getInt("sifpor") );
             
             stmt . setDouble  ( 20, rs.getDouble("vrabat") );

             // Works out the discount that makes the recomputed price yield the work order's net
             // total. For example, vpcije 10, kolizl 2, vporez1 5, vrabat 2.5 and mpcije 12.5 give
             // mpcije_pom 22.5, mpvrije 25, new_rabat (1-22.5/25)*100 = 10 and new_rabvrije
             // 25*10/100 = 2.5.
             if(w_drzi_cijenu==1){
				double mpcije_pom = Fun.round( rs.getDouble("vpcije")*rs.getDouble("kolizl")+ rs.getDouble("vporez1") 
                                                             - rs.getDouble("vrabat") , 2);
				double mpvrije = mpcije * rs.getDouble("kolizl");
				double mpvrije_rab = mpcije * rs.getDouble("kolizl")- rs.getDouble("vrabat");
				
                double new_rabat = Fun.round( (1-  (mpcije_pom/mpvrije)   ) * 100,2);
                             stmt . setDouble  ( 21, new_rabat); 
                             
				double new_rabvrije = Fun.round(mpvrije * new_rabat/100,2);
				
				// This overwrites the vrabat value bound to index 20 a few lines earlier, so with
				// w_drzi_cijenu set the row stores the recomputed discount amount.
				stmt . setDouble  ( 20, new_rabvrije);
			 } else {
			 	stmt . setDouble  ( 21, rs.getDouble("rabsta") );
		     }   
			 stmt . setString  ( 22, rs.getString("nazart") );

             stmt . setString  ( 23, rs.getString("jm") );
             stmt . setInt  ( 24, 0 );
             stmt . setString  ( 25, "2" );

             System.out.println(  );
             stmt.executeUpdate();
             stmt . close () ;


      // The tizdstad_mp row mirrors the tizdsta_mp row, but always stores the work order price
      // (vpcije + vporez1/kolizl), vrabat and rabsta, whatever w_drzi_cijenu says.
      PreparedStatement stmt1 = conn.prepareStatement(
                           "insert into tizdstad_mp values ( " +
                           " ?,?,?,?,?,?,?,?,?,?,"+
                           " ?,?,?,?,?, ?,?,?,?,?,"+
                           " ?,?,?,?,? ) ");
             stmt1 . setInt     ( 01, Integer.parseInt(p_poduzece) );
             stmt1 . setInt     ( 02, insert_brojizd );
             stmt1 . setInt     ( 03, Integer.parseInt(p_godina) );
             stmt1 . setInt     ( 04, i );
             stmt1 . setLong    ( 05, rs.getLong("sifart") );

             try { 
                   ddd = w_datum.getText(); dday = ddd.substring(0,2); dmonth = ddd.substring(3,5);
                   dyear = ddd.substring(6);  novi_datum= dyear+"-"+dmonth+"-"+dday;
                   stmt1  . setDate  ( 06,java.sql.Date.valueOf(novi_datum ));     } catch ( Exception sqlf) { System.out.println( sqlf ); }

             stmt1 . setInt     ( 07, rs.getInt("sifpart") );             
			 stmt1 . setInt     ( 8, rs.getInt("sifprom") );
			 stmt1 . setInt     ( 9, Integer.parseInt(w_siftrg.getText()) );
             stmt1 . setDouble  ( 10, rs.getDouble("kolizl") );
             stmt1 . setDouble  ( 11, rs.getDouble("vpmarz") );
             stmt1 . setDouble  ( 12, rs.getDouble("vpcije")+rs.getDouble("vporez1")/rs.getDouble("kolizl") );
             stmt1 . setDouble  ( 13, 0 );
             stmt1 . setDouble  ( 14, rs.getDouble("vporez1") );
             stmt1 . setDouble  ( 15, 0 );
             stmt1 . setDouble  ( 16, 0 );
             stmt1 . setDouble  ( 17, rs.getDouble("stopapos") );
             stmt1 . setDouble  ( 18, 0 );
             stmt1 . setInt     ( 19, rs.getInt("sifpor") );
             stmt1 . setDouble  ( 20, rs.getDouble("vrabat") );
             stmt1 . setDouble  ( 21, rs.getDouble("rabsta") );
             stmt1 . setString  ( 22, rs.getString("nazart") );
             stmt1 . setString  ( 23, rs.getString("jm") );
             stmt1 . setInt  ( 24, 0 );
             stmt1 . setString  ( 25, "2" );

             System.out.println(  );
             stmt1.executeUpdate();
             stmt1 . close () ;


			}
      poruka.setForeground(Color.green.darker());
      // The success message is set once after the loop, even when no line qualified and nothing
      // was inserted.
      poruka.setText("Podaci dodani");
  	  stmt_read.close();		  
      return true;
      // -------------------------------------- kraj promoci podataka u bazu
	} catch (Exception sqle) {      
			          sqle.printStackTrace();
                                  System.out.println(sqle.getMessage());
                                  return false;
                                  }
}

// -----------------------------------------------------------------------------------------	
	private boolean update_glavu_naloga()
	{ 
	try
            {
 						String ddd        = "";
						String dday       = "";
						String dmonth     = "";
						String dyear      = "";
						String novi_datum = "";
// UPDATE
         PreparedStatement stmt = conn.prepareStatement (
                                   "update tnalgla_vp         " +
                                   "set datobr =  ? ,          "+
                                   "    broobr =  ?        " +
                                   " where                  " + 
                                   "          poduzece  = ? " +
                                   " and     sifskla   = ? " +
                                   " and     godizd    = ? " +
                                   " and     brojizd   = ? " );
               try { 
                     ddd = w_datum.getText(); dday = ddd.substring(0,2); dmonth = ddd.substring(3,5);
                     dyear = ddd.substring(6);  novi_datum= dyear+"-"+dmonth+"-"+dday;
                     // Same date slicing as in the inserts. If it fails, datobr stays unbound and
                     // executeUpdate throws, so the whole transaction rolls back.
                     stmt  . setDate  ( 01,java.sql.Date.valueOf(novi_datum ));     } catch ( Exception sqlf) { System.out.println( sqlf ); }

                 stmt . setInt     ( 02, insert_brojizd );
                 stmt . setInt     ( 03, Integer.parseInt(p_poduzece.trim()) );
                 stmt . setInt     ( 04, Integer.parseInt(p_skladiste.trim()) );
                 stmt . setInt     ( 05, Integer.parseInt(p_godina.trim()) );
                 stmt . setInt     ( 06, Integer.parseInt(w_redbr.getText().trim()) );
                 stmt.executeUpdate();
                 stmt . close () ;
                 return true;
              } catch (Exception sqle) {      
                                        sqle.printStackTrace();
                                        System.out.println(sqle.getMessage());
                                        return false;
                                        }
}
// ----------------------------------------------------------------------------------------------------    
 	private boolean citaj_dalioj()
	{
      try{
  		String sql = " select oj from tvrdokum where  "+
		" poduzece = ? and "+
		" sifdok = " + 340 + " ";
        PreparedStatement stmt_read = conn.prepareStatement( sql ) ;
        stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
        ResultSet rs = stmt_read.executeQuery(); 
    	if( rs.next() ) 
		{
        // oj is read as a string and parsed, so a null or non-numeric value throws and the method
        // returns false.
        w_dali_300 = Integer.parseInt(rs.getString("oj")); 
		rs.close();
        stmt_read.close();
		return true;
        }
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Dokument 340 misteriozno nestao :)) "));
        rs.close();
        stmt_read.close();
        return false;
      } catch (Exception sqle) { sqle.printStackTrace();
                                 System.out.println(sqle.getMessage());
				 		              return false;                   }
	}
// ----------------------------------------------------------------------------------------------------    
 	private boolean citaj_broj_izdatnice()
	{
		try{
        String sql = "select broj " + 
                     "from tbroj "+ 
                     "where poduzece  = ? " +
                     "   and godina    = ? " +
                     "   and sifdok    = 510 ";
		// When the counter is kept per oj, a third placeholder is added, and index 3 below is
		// bound to the shop code typed on screen.
		if(w_dali_300 == 1) sql += "   and oj        = ? ";
                     
                     
		System.out.println("Citam iydatnicuuuuu"); 
		System.out.println(sql); 
        PreparedStatement stmt_read = conn.prepareStatement( sql ) ;
        stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
        stmt_read.setInt(2, Integer.parseInt(p_godina.trim()));
        if(w_dali_300 == 1) stmt_read.setInt(3, Integer.parseInt(w_siftrg.getText().trim()));
        ResultSet rs = stmt_read.executeQuery(); 
        if( rs.next() ) 
		{
		// Only the first row is read, so if several tbroj rows match, the database's row order
		// decides which number is used.
		insert_brojizd = Integer.parseInt(rs.getString(1));
		insert_brojfak = Integer.parseInt(rs.getString(1));
		System.out.println("broj izdatnice = "+insert_brojizd); 
		rs.close();
        stmt_read.close();
		return true;
		}
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert("Broj 510 misteriozno nestao :)) "));
		rs.close();
        stmt_read.close();
		return false;
		} catch (Exception sqle) { sqle.printStackTrace();
				  System.out.println(sqle.getMessage());
			      return false;                   }
	}
// ----------------------------------------------------------------------------------------------------
 	private boolean update_broj_izdatnice()
	{
		try{
		String pom ="";
		if(w_dali_300 == 1) pom = "   and oj        = ? ";
		PreparedStatement stmt = conn.prepareStatement(
                                    "update tbroj   "+
                                    "set broj = ? "+
                                    " where poduzece  = ? " +
                                    "   and godina    = ? " +
                                    "   and sifdok    =  510 " +  pom);
            // For example, a stored broj of 57 gives this document number 57 and leaves 58 in
            // tbroj.
            stmt . setInt     ( 01, insert_brojizd+1);
            stmt . setInt     ( 02, Integer.parseInt(p_poduzece.trim()));
            stmt . setInt     ( 03, Integer.parseInt(p_godina.trim()));
            if(w_dali_300 == 1) stmt . setInt     ( 04, Integer.parseInt(w_siftrg.getText().trim()));
            stmt . executeUpdate();

		return true; }
		catch (Exception sqle) {      sqle.printStackTrace(); System.out.println(sqle.getMessage()); return false;  }
	}
// ----------------------------------------------------------------------------------------------------	
    private  boolean read_chk()
    {
      if (conn==null) return true;
        try  {
            String sql = "select * from tchk" 
                     + " where  poduzece     = ? "
					 + " and program  = 'Mp29p01' "
                     + " order by 1,2,3 "; 
						 System.out.println(sql);
						 PreparedStatement stmt_read = conn.prepareStatement( sql ) ;
						 stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
                           ResultSet rs = stmt_read.executeQuery(); 
            if( rs.next() )
			  {
      		  w_dali_ira = Integer.parseInt(rs.getString(5));
				 } 
               rs.close();
               stmt_read.close () ; 
        } catch (Exception sqle) {      sqle.printStackTrace();
                                        System.out.println(sqle.getMessage());  }
                                     return true;
    }
// -----------------------------------------------------------------------------------------	
    public  void main_1(String[] args)
    {   
	    System.out.println("con--->"+conn);
        frame  = new Vp04p04_10(args);
        frame . setVisible(true);
    }
// -----------------------------------------------------------------------------------------    
    public static void main(String[] args)
    {
        Vp04p04_10 m = new Vp04p04_10(args);
        m.main_1(args);
    }
}
