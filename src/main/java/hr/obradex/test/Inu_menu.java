/*
 * Builds a Swing menu window whose entries each start a separate program through that program's
 * static main. The constructor first reads paths and JDBC settings from IniXml and opens a
 * connection only for one Fun.GetCheck call. It then builds a menu bar in which each item appears
 * only if Autorizacija.K_Autorizacija accepts the item's program id for the session. A left click
 * dispatches on the item's visible text to the matching program, passing the session values taken
 * from GlavniMenu's static fields. A right or middle press hands the operator, the menu id and the
 * item text to Ka18p01_1 and then refreshes the parent menu.
 */
package hr.obradex.test;

import hr.obradex.in.in01p01.In01p01;
import hr.obradex.in.in02p01.In02p01;
import hr.obradex.in.in03p01.In03p01;
import hr.obradex.in.in05p01.In05p02;
import hr.obradex.in.in06p01.In06p01;
import hr.obradex.in.in10p01.In10p07;
import hr.obradex.in.in82p01.In82p01;
import hr.obradex.iu.iu01p01.Iu01p01;
import hr.obradex.iu.iu03p01.Iu03p01;
import hr.obradex.iu.iu03p01.Iu03p02;
import hr.obradex.iu.iu04p01.Iu04p01;
import hr.obradex.iu.iu04p01.Iu04p02;
import hr.obradex.iu.iu05p01.Iu05p01;
import hr.obradex.iu.iu06p01.Iu06p01;
import hr.obradex.test.desktop.Ka18p01_1;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Listens to its own menu items for actions and mouse presses; item, item-state and most mouse
 * callbacks are empty, so only actionPerformed and mousePressed carry behaviour.
 */
public class Inu_menu extends MyJFrame implements ActionListener,ItemListener,MouseListener {
	
	   public String w_prghelp="Menu";
	
	   /**
	    * Session context values (company, level, warehouse, shop, year, status, operator). They
	    * are set from parms in the constructor and in createMenuBar, and are overwritten from
	    * GlavniMenu's static fields on every menu action.
	    */
	   public String w_poduzece="0";
	   public String w_nivo="0";
	   public String w_skladiste="0";
	   public String w_trgovina="0";
	   public String w_godina="0";
	   public String w_status="0";
	   public String w_operater="";
	   
	   /**
	    * Filled from IniXml in the constructor, with "N/A" given to get as the fallback for each
	    * key.
	    */
	   public String helpDirectory="";
	   public String databaseDirectory="";
	   public String sNameOfPdf="";
	   public String acrobatpath="";
	   public String logopath="";
	   public String pdfDirectory    ="";	
	   public String dbDriver="";
	   public String dbUrl="";
	   public String dbUser="";
	   public String dbPassword="";
		
	   /**
	    * Opened in the constructor and closed right after the check; it stays null if the driver
	    * or the connection fails.
	    */
	   public Connection con;
	   public int wbrojac=0;

	   protected JLabel poruka;
	   Inu_menu f1;
	   GlavniMenu parent;
	   /**
	    * Slots 0-5 hold the session context, and slot 6 is rewritten with a program id before each
	    * authorization check. Perform_PromjenaOp reuses this same array.
	    */
	   public String[] par = {"","","","","","","","","","","","",""};
	   public Autorizacija aprg; 
	   /**
	    * Filled in createMenuBar; actionPerformed(String) declares a local array of the same name,
	    * so program launches never read this field.
	    */
	   public String[] wparm = {"","","","","","","","","","","","","","","","",""};

	    /**
	     * Program list handed to K_Autorizacija for every menu item; it must be set before
	     * createMenuBar runs.
	     */
	    public Vector v_programi=null;

	   JTextArea output;
	   JScrollPane scrollPane;
	   String newline = "\n";

	   String in_out=null;
	   /**
	    * Optional menu id from parms[7]; it stays "" when parms has only 7 entries and is passed
	    * on in right-click presses.
	    */
	   String w_menu_id="";
	   
	   /**
	    * parms needs at least 7 entries, since indices 0-6 are read directly and fewer would throw
	    * before the frame is built.
	    */
	   public Inu_menu(String[] parms,GlavniMenu prnt,Vector p_programi) {
	        // pozivni program ----------------------------------
		   super.setTitle("Example Software Solutions");
		   setSize(800, 600);
            f1=this;
            parent=prnt;
			w_poduzece=parms[0]; 
		    w_nivo=parms[1]; 
		    w_skladiste=parms[2];
		    w_trgovina=parms[3];
		    w_godina=parms[4];
		    w_status=parms[5]; 
		    w_operater=parms[6];  // korisnicko ime
	        //---------------------------------------------------- 

         try {
       
        // A failed load is only printed; the lookups below still run.
        IniXml.IniXml();
         } catch (Exception ep) {
        ep.printStackTrace();
        }
       
      helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
      databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
      pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
      acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
       dbDriver = IniXml.opcije.get("dbDriver", "N/A");
       dbUrl = IniXml.opcije.get("dbUrl", "N/A");
       dbUser = IniXml.opcije.get("dbUser", "N/A");
       dbPassword = IniXml.opcije.get("dbPassword", "N/A");
      logopath    = IniXml.opcije.get("logoFilePdv_menu", "N/A");
      
   	
      try {
          String databaseDriverName =dbDriver   ;
          // Loading and instantiating the driver class lets DriverManager find a driver for dbUrl.
          // A failure here is printed, and it leaves con null.
          Class.forName(databaseDriverName).newInstance();
          	{
          	String databaseUrl    =dbUrl   ;
          	con =	DriverManager.getConnection(databaseUrl, dbUser, dbPassword);
          	
          }///Database Connection ..........


      }

      catch (Exception sqle) {
      	sqle.printStackTrace();
      	System.out.println(sqle.getMessage());
      }
      
     	
      //--------------------------------test veze -----------------
      in_out=Fun.GetCheck(con, w_poduzece,"Gk23p01_103","PODUZECE");
   	
   	
  
      // The GetCheck result above is kept in in_out, which is read nowhere else in this class.
      try {
      		// The connection is closed right after the check, so con is closed for the rest of the
      		// frame's life; nothing is closed if the connection was never opened.
      		if (con != null) con.close();
          }
          catch (SQLException e1) {
      	e1.printStackTrace();
          }
   	
   
   //-----------------Logo ikona   	


   final ImageIcon logo = new ImageIcon(logopath);
   // Draws the logo at the fixed point (300,400). setOpaque(false) before super.paintComponent
   // keeps the UI delegate from filling the background over the image just drawn.
   JPanel panel=new JPanel(){
     @Override
   public void paintComponent(Graphics g){
         g.drawImage(logo.getImage(),300,400,new Color(255,255,234),null);
         setOpaque(false); 
         super.paintComponent(g);
         }
   };
      
       // Closing this frame ends the whole JVM, not just this window; the listener below runs
       // first.
       setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        // Any exception from close, including one on a null con, is swallowed so that closing
        // always proceeds.
        this.addWindowListener(new WindowAdapter() {
             
       @Override
        public void windowClosing(WindowEvent e) {
                        System.out.println("Pdv_menu windowClosing");
                        try{
                        con.close();
                        }
                        catch(Exception ex){};
       }
        });

     // aut is a field initializer, so it already exists here. Slots 0-5 take the context, slot 6
     // the fixed tag "Zadnji_racun" and slot 10 the operator.
     aut[0]= w_poduzece;  
     aut[1]= w_nivo;      
     aut[2]= w_skladiste; 
     aut[3]= w_trgovina;  
     aut[4]= w_godina;    
     aut[5]= w_status;    
     aut[6]= "Zadnji_racun"; 
     aut[10]= w_operater;            
     // Must come before createMenuBar, because every K_Autorizacija call there receives
     // v_programi.
     v_programi=p_programi;

    setJMenuBar(createMenuBar(parms));
    //Create the content-pane-to-be.
    setContentPane(createContentPane());

         // Added without a constraint, the panel goes into BorderLayout's CENTER. BorderLayout
         // keeps one component per region, so the logo panel takes the place the text area had.
         getContentPane().add(panel);
         getContentPane().setBackground(new Color(255, 255,234));


    Fun.center( this );
        
  
	}  //konec constrruktora

    //---------------------------------------------------------------------------
    //INICIJALIZACIJA MENUA
    //---------------------------------------------------------------------------
	//Create the menu bar.
//=======================================================================
   public JMenuBar createMenuBar(String[] parms) {
//=======================================================================
	 w_poduzece  = parms[0];  
	 // Repeats the constructor's assignments, so calling createMenuBar with other parms also
	 // changes the session fields.
	 w_nivo      = parms[1];  
	 w_skladiste = parms[2]; 
	 w_trgovina  = parms[3];  
	 w_godina    = parms[4];  
	 w_status    = parms[5];  
	 w_operater  = parms[6]; 
	 
	    par[0]=parms[0];  
	    par[1]=parms[1];      
	    par[2]=parms[2]; 
	    par[3]=parms[3];  
	    par[4]=parms[4];    
	    par[5]=parms[5]; 
	    
	    wparm[0]=parms[0];  
	    wparm[1]=parms[1];      
	    wparm[2]=parms[2]; 
	    wparm[3]=parms[3];  
	    wparm[4]=parms[4];    
	    wparm[5]=parms[5]; 
	    wparm[6]=parms[6]; 
	    
	    aprg = new Autorizacija();
	    // parms[7] is optional; the out-of-range exception is swallowed and the previous w_menu_id
	    // is kept.
	    try{w_menu_id=parms[7];}catch(Exception E){}
	    
	    JMenuBar menuBar;
        //Create the menu bar.
        menuBar = new JMenuBar();


        //--------------------------------------------------
        JMenu menu = new JMenu("Matični");
        menu.setMnemonic(KeyEvent.VK_M);
           
        JMenuItem menuItem = new JMenuItem("Vrste planova");
        menuItem.addActionListener(this);
        menuItem.addMouseListener(this);
        // The same pattern is repeated for every item. The program id goes into par[6] and into
        // the component name, and the item is attached only if K_Autorizacija returns true.
        // Listeners are registered even on items that end up not shown.
        par[6]="In01p01";  //prg id
        menuItem.setName(par[6]);//id programa
        if (aprg.K_Autorizacija(  par,v_programi) == true ) {
         menu.add(menuItem);
        }	
        
        menuItem = new JMenuItem("Vrste radova");
        menuItem.addActionListener(this);
        menuItem.addMouseListener(this);
        par[6]="In02p01";  //prg id
        menuItem.setName(par[6]);//id programa
        if (aprg.K_Autorizacija(  par,v_programi) == true ) {
         menu.add(menuItem);
        }	
        
        menuItem = new JMenuItem("Izvori financiranja");
        menuItem.addActionListener(this);
        menuItem.addMouseListener(this);
        par[6]="In03p01";  //prg id
        menuItem.setName(par[6]);//id programa
        if (aprg.K_Autorizacija(  par,v_programi) == true ) {
         menu.add(menuItem);
        }		
        
        // A menu is added only if at least one item passed the check, so a user with no rights
        // sees no empty menu.
        if (menu.getMenuComponentCount() >   0)       menuBar.add(menu);

        //--------------------------------------------------
        //----MENU 2
        //-----------------------------------------------------------------------------
        
        menu = new JMenu("Investicije-Ugovori");
        menu.setMnemonic(KeyEvent.VK_I);

        menuItem = new JMenuItem("Investicije s ugovorima");
        menuItem.addActionListener(this);
        menuItem.addMouseListener(this);
        par[6]="Iu01p01";  //prg id
        menuItem.setName(par[6]);//id programa
        if (aprg.K_Autorizacija(  par,v_programi) == true ) {
         menu.add(menuItem);}		





	       if(menu.getMenuComponentCount()>0)menuBar.add(menu); 
	        //---------------------menu
	        //-------------------------------------------------- 
	        menu = new JMenu("Raspored troškova");
	        menu.setMnemonic(KeyEvent.VK_I);


	        menuItem = new JMenuItem("Povezivanje URA sa investicijama");
	        menuItem.addActionListener(this);
	        menuItem.addMouseListener(this);
	        par[6]="Iu03p01";  //prg id
	        menuItem.setName(par[6]);//id programa
	        if (aprg.K_Autorizacija(  par,v_programi) == true ) {
	         menu.add(menuItem);}		
	        
	        menuItem = new JMenuItem("Raspored direktnog troška");
	        menuItem.addActionListener(this);
	        menuItem.addMouseListener(this);
	        par[6]="Iu03p02";  //prg id
	        menuItem.setName(par[6]);//id programa
	        if (aprg.K_Autorizacija(  par,v_programi) == true ) {
	         menu.add(menuItem);}		
	    
	        if(menu.getMenuComponentCount()>0)menuBar.add(menu);
	        
	        //--------------------------------------------------
	        menu = new JMenu("Listanja");
	        menu.setMnemonic(KeyEvent.VK_I);
	       
	        //---------------submenu start
	        JMenu submenu = new JMenu("Kartica investicije");
	        submenu.setMnemonic(KeyEvent.VK_N);
	         //--------item
	        menuItem = new JMenuItem("Detaljan prikaz");
	        menuItem.addActionListener(this);
	        menuItem.addMouseListener(this);
	        par[6]="Iu05p01";  //prg id
	        menuItem.setName(par[6]);//id programa
	        if (aprg.K_Autorizacija(  par,v_programi) == true ) {
	         submenu.add(menuItem);}		
	         //-----------item
	        
	        if(submenu.getMenuComponentCount()>0)menu.add(submenu);	
	        
	      //---------------submenu start
	        submenu = new JMenu("Utrošena sredstva po izvorima financiranja");
	        submenu.setMnemonic(KeyEvent.VK_N);
	        
	        //--------item
	        menuItem = new JMenuItem("Analitički prikaz");
	        menuItem.addActionListener(this);
	        menuItem.addMouseListener(this);
	        par[6]="Iu04p01";  //prg id
	        menuItem.setName(par[6]);//id programa
	        if (aprg.K_Autorizacija(  par,v_programi) == true ) {
	         submenu.add(menuItem);}		
	          //-----------item
	        
	        //--------item
	        menuItem = new JMenuItem("Zbirni prikaz");
	        menuItem.addActionListener(this);
	        menuItem.addMouseListener(this);
	        par[6]="Iu04p02";  //prg id
	        menuItem.setName(par[6]);//id programa
	        if (aprg.K_Autorizacija(  par,v_programi) == true ) {
	         submenu.add(menuItem);}		
	          //-----------item
	        
	        if(submenu.getMenuComponentCount()>0)menu.add(submenu);	
	        
	        
	      //---------------submenu start
	        submenu = new JMenu("Rekapitulacije");
	        submenu.setMnemonic(KeyEvent.VK_N);
	        
	        //--------item
	        menuItem = new JMenuItem("Rekapitulacija izvora fin. po investicijama");
	        menuItem.addActionListener(this);
	        menuItem.addMouseListener(this);
	        par[6]="Iu06p01";  //prg id
	        menuItem.setName(par[6]);//id programa
	        if (aprg.K_Autorizacija(  par,v_programi) == true ) {
	         submenu.add(menuItem);}		
	          //-----------item
	        
	        if(submenu.getMenuComponentCount()>0)menu.add(submenu);	
	        
	          
	        
	 
	        
	        
	       if(menu.getMenuComponentCount()>0)menuBar.add(menu); 

        return menuBar;     
    }  //end of Menu bar

  //=======================================================================
   public Container createContentPane() {
  //=======================================================================
        //Create a content pane
        JPanel contentPane = new JPanel(new BorderLayout());
        // The text area below is created and placed, but the constructor later puts the logo panel
        // in the same CENTER region.
        contentPane.setOpaque(true);

        output = new JTextArea(5, 30);
        output.setEditable(false);
        scrollPane = new JScrollPane(output);

        //Add the text area to the content pane.
        contentPane.add(scrollPane, BorderLayout.CENTER);

        return contentPane;
    }

   //-----------------------------------------------------------


    public String[] aut= {"","","","","","","","","","","","","","","","",""};



  //=======================================================================
    public void actionPerformed(ActionEvent e) {
  //======================================================================= 
 
	 JMenuItem source = (JMenuItem)e.getSource();
 
	 // Every source registered with this listener is a JMenuItem, so the cast holds. Dispatch goes
	 // by the visible label, not by the component name set in createMenuBar.
	 String pom=source.getText();
	 
	 // Delegates to the text-based overload, so the label strings there must match those in
	 // createMenuBar exactly.
	 actionPerformed(pom);
	 
	 
    }  // end actionPerformed
    
    
  
  //=======================================================================
    public void actionPerformed(String pom_menu) {
  //======================================================================= 
 
 JMenuItem source = new JMenuItem(pom_menu); 
 // A local array that shadows the field; slot 20 records the chosen label.
 String[] par={"","","","","","","","","","","","","","","","","","","","","","","","",""};
 par[20]= source.getText();  //IME FUNKCIJE IZ MENUA
 
 
 // A fresh array on each call, so values from one launch never carry into the next.
 String[] wparm = {"","","","","","","","","","","","","","","","",""}; 
 
 // Reads the current session from GlavniMenu's statics. A company or year change made in the main
 // menu after this frame was built therefore reaches the launched program, and mousePressed later
 // uses the same updated fields.
 w_poduzece= GlavniMenu.w_poduzece; //izmjena opcije poduzeca
 w_nivo=GlavniMenu.w_nivo;
 w_skladiste=GlavniMenu.w_skladiste;      
 w_trgovina=GlavniMenu.w_trgovina;       
 w_godina=GlavniMenu.w_godina;     
 w_status=GlavniMenu.w_status;     
 w_operater=GlavniMenu.w_operater;     

   
 par[0]=w_poduzece;  
 par[1]=w_nivo;      
 par[2]=w_skladiste; 
 par[3]=w_trgovina;  
 par[4]=w_godina;    
 par[5]=w_status;    
 
 wparm[0]= w_poduzece;  
 wparm[1]= w_nivo;      
 wparm[2]= w_skladiste; 
 wparm[3]= w_trgovina;  
 wparm[4]= w_godina;    
 wparm[5]= w_status;  
 wparm[6]= w_operater;  
 
 aprg = new Autorizacija(); 
 
 //---------iz glavnog menua------------------------------------------------------
      if (source.getText().equals("Izlaz")) {
           
           try {
            
          // Reloads the settings before asking the parent to close; a load failure is printed and
          // closing still goes on.
          IniXml.IniXml();
           } catch (Exception ep) {
          ep.printStackTrace();
          }
          parent.zatvaraj();
       }   //------------------------kraj IZLAZ
      
 
    
      
      if (source.getText().equals("Promjena Operatera")) {
    	  Perform_PromjenaOp();
    	  }
      
      if (source.getText().equals("Vrste planova")) {
          try { 
           // Each branch passes wparm, whose slots 0-6 hold the context and operator, to the
           // program's static main. An exception is only printed, so the menu stays open.
           In01p01.main(wparm);
          }
          catch (Exception ep) {
          ep.printStackTrace();
          }
         }
      
      if (source.getText().equals("Vrste radova")) {
          try { 
           In02p01.main(wparm);
          }
          catch (Exception ep) {
          ep.printStackTrace();
          }
         }
      
      if (source.getText().equals("Izvori financiranja")) {
          try { 
        	  In03p01.main(wparm);
          }
          catch (Exception ep) {
          ep.printStackTrace();
          }
         }
      
      if (source.getText().equals("Investicije s ugovorima")) {
          try { 
        	  Iu01p01.main(wparm);
          }
          catch (Exception ep) {
          ep.printStackTrace();
          }
         }
      
      // This label and several later ones are not created in createMenuBar, so these branches run
      // only when a caller passes that exact text to this method.
      if (source.getText().equals("Lista ugovora za investiciju")) {
          try { 
        	  In06p01.main(wparm);
          }
          catch (Exception ep) {
          ep.printStackTrace();
          }
         }
      if (source.getText().equals("Prijenos ugovora sa inv. na inv.")) {
          try { 
        	  In05p02.main(wparm);
          }
          catch (Exception ep) {
          ep.printStackTrace();
          }
         }
      
      if (source.getText().equals("Povezivanje URA sa investicijama")) {
          try { 
        	  Iu03p01.main(wparm);
          }
          catch (Exception ep) {
          ep.printStackTrace();
          }
         }
      if (source.getText().equals("Raspored direktnog troška")) {
          try { 
        	  Iu03p02.main(wparm);
          }
          catch (Exception ep) {
          ep.printStackTrace();
          }
         }
      
      //----------------------listanja
      if (source.getText().equals("Detaljan prikaz")) {
          try { 
        	  Iu05p01.main(wparm);
          }
          catch (Exception ep) {
          ep.printStackTrace();
          }
         }
      if (source.getText().equals("Analitički prikaz")) {
          try { 
        	  Iu04p01.main(wparm);
          }
          catch (Exception ep) {
          ep.printStackTrace();
          }
         }
      if (source.getText().equals("Zbirni prikaz")) {
          try { 
        	  Iu04p02.main(wparm);
          }
          catch (Exception ep) {
          ep.printStackTrace();
          }
         }
      
      if (source.getText().equals("Rekapitulacija izvora fin. po investicijama")) {
          try { 
        	  Iu06p01.main(wparm);
          }
          catch (Exception ep) {
          ep.printStackTrace();
          }
         }
      
      if (source.getText().equals("Prikaz knjige URA s investicijama")) {
          try { 
        	  In82p01.main(wparm);
          }
          catch (Exception ep) {
          ep.printStackTrace();
          }
         }
      if (source.getText().equals("Ispravak inv. na UR-i")) {
          try { 
        	  In10p07.main(wparm);
          }
          catch (Exception ep) {
          ep.printStackTrace();
          }
         }
      
      
 
    }  // end actionPerformed
//=======================================================================
   public boolean Perform_PromjenaOp()
//=======================================================================
{
    // Uses the field par, whose slots 0-5 come from createMenuBar and are not refreshed from
    // GlavniMenu, with slot 6 set to the operation name.
    par[6]="PromjenaOp";  //operacija u Poduzece programu
   
    try {
                      // The parent is hidden while Poduzece runs and disposed once main returns
                      // normally. If an exception is thrown it is shown again instead, so the user
                      // is never left without a visible main menu.
                      parent.setVisible(false);
                      Poduzece.main(par); 
                      parent.dispose();
                     
    } catch( Exception ep){ ep.printStackTrace();
                            parent.setVisible(true);   
    }
         

// Returns true on both paths, so callers cannot tell success from failure by this value.
return true;
}
   
   
  //=======================================================================
    public void itemStateChanged(ItemEvent e) {
 
    }  // end itemStateChanged
    
    
 
    
    // Returns just the class name -- no package info.
    protected String getClassName(Object o) {
        // For example, "hr.obradex.test.Inu_menu" gives "Inu_menu". A name without a dot gives
        // index -1, and substring(0) returns the whole name.
        String classString = o.getClass().getName();
        int dotIndex = classString.lastIndexOf(".");
        return classString.substring(dotIndex+1);
    }


	@Override
	public void mouseClicked(MouseEvent e) {
		
	}


	@Override
	public void mouseEntered(MouseEvent e) {
		
	}


	@Override
	public void mouseExited(MouseEvent e) {
		
	}


	@Override
	public void mouseReleased(MouseEvent e) {
		
	}


	@Override
	public void mousePressed(MouseEvent e) {
		
		// Buttons above 1 cover both the middle and the right button; the left button is only
		// logged.
		if (e.getButton() >1 ){ // desna tipka   e.getButton()==1 ljeva tipka
		     JMenuItem source=(JMenuItem)e.getSource();
		     String pom=source.getText();
		     Fun.MyDebug("----desna tipka ="+pom);
            //--------------------------------------------------------------
		     String[] par = {"","","","","","","","","","","","","",""};
		    par[10]=w_operater;      
		    par[0]=w_poduzece;
		    par[1]=w_nivo;
		    par[2]=w_skladiste;
		    par[3]=w_trgovina;   
		    par[4]=w_godina;     
		    par[5]=w_status;   
		    
		    par[6]="Ka18p01_1";
	        try {
	                           // id_operatera
	        	    par[6]=w_operater;  
		            par[7]=w_menu_id;   
		            par[8]=pom; 
		        
		            // Constructing Ka18p01_1 is all that is needed from it. The frame is disposed
		            // at once, and the parent menu is then refreshed so it reflects the change.
		            Ka18p01_1 m=new Ka18p01_1(par,null,null);
	     	        m.dispose();
	     	       parent.refresh_main();
	     	       
	        }
	        catch (Exception ep){ 
	        	ep.printStackTrace();  	}
	        
		    
	     	
	      }
			  else if (e.getButton() == e.BUTTON1 )  {
				  Fun.MyDebug("----ljeva tipka ");
			            }
		
	}
	/**
	 * This is not a JVM entry point, since its signature differs from main(String[]). It builds
	 * the frame with the given context and program list and shows it.
	 */
	public static void main(String[] parms,GlavniMenu prnt,Vector p_programi) {
    Inu_menu fr=new Inu_menu(parms,prnt,p_programi);
    fr.setVisible(true);
	}
}
