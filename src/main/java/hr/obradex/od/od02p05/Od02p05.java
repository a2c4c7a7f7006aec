/*
 * Opens a window listing the workers of one p_poduzece value read from the database, and starts
 * add, change, delete, print, search, help and archive actions from its buttons. The constructor
 * stores seven positional arguments in p_poduzece through p_operater, loads settings through
 * IniXml and opens the JDBC connection held in con, which is closed when the window closes. It
 * then checks the company row with CitajPoduzece before any UI is built. getFileStats runs one
 * joined query and turns each row into seven cells, and pomrefresh reruns it and rebuilds the
 * table. Each action button first calls Autorizacija with slot 6 of its parameter array naming the
 * target program, then usually puts p_operater in that slot before passing the array on.
 */
package hr.obradex.od.od02p05;

import hr.obradex.dok.do02p01.Do02p01;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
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
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Od02p05 extends  MyJFrame
{
  public  String w_prghelp     = "Od02p05";
  public  String helpDirectory = "";
  public  String databaseDirectory = "";
  public  String sNameOfPdf    = "";
  public  String acrobatpath    = "";
  public  String pdfDirectory  = "";
  public  String dbDriver       = "";
  public  String dbUrl          = ""; 
  public  String  dbUser        = "";
  public  String  dbPassword    = "";
  
  /**
   * Shared by the constructor, getFileStats, CitajPoduzece and Fun.GetChk for the whole life of
   * the window; the window listener closes it.
   */
  public  Connection con;
  public  int      wbrojac  = 0;
  JLabel           poruka;

  /**
   * Appended verbatim between "where t1.poduzece = ?" and " order by 1" in getFileStats, so it is
   * either empty (no extra filter) or starts with its own " and ..." clause. Slot 7 passes it to
   * Od02p05_5.
   */
  public  String   sql_where  ="";
     
  /**
   * These "0" and "" defaults are always overwritten from args[0]..args[6] in the constructor.
   */
  public  String   p_poduzece    = "0";
  public  String   p_nivo        = "0";
  public  String   p_skladiste   = "0";
  public  String   p_trgovina    = "0";
  public  String   p_godina      = "0";
  public  String   p_status      = "0";
  public  String   p_operater    = "";
  
  /**
   * Filled by CitajPoduzece and sent to Do02p01 as par[3] and par[9] by the archive button.
   */
  long             w_sifpart       = 0;
  /**
   * Set only when the company check fails, after the frame has been disposed. main reads it so
   * that it does not show that frame.
   */
  private boolean  w_greska        = false;

  /**
   * Lets the anonymous listeners pass this frame as the parent for dialogs and child programs.
   */
  Od02p05     f1;
  JTable    jt;
  Vector    vnames;
  /**
   * Stays empty until pomrefresh. The first table is built with JTable(Vector,Vector), which
   * creates its own model.
   */
  DefaultTableModel _model  = new DefaultTableModel();
  
  
  /**
   * args must have at least seven entries or an ArrayIndexOutOfBoundsException escapes to main.
   * Order: p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status, p_operater.
   */
  public Od02p05(String[] args) 
  {
    super.setTitle(Fun.Convert("Odr`avanje radnika"));
    setSize(800,530);
    Fun.center(this);
    f1=this;
    
    p_poduzece  = args[0];
    p_nivo      = args[1];
    p_skladiste = args[2];  
    p_trgovina  = args[3];  
    p_godina    = args[4];
    p_status    = args[5];
    p_operater  = args[6]; 
	  
	  
      try
      {
        // A settings failure is only printed, and construction goes on with whatever the lookups
        // below return.
        IniXml.IniXml();
      }
       catch (Exception ep)
      {
        ep.printStackTrace(); 
      }	  
    
      // Every key falls back to "N/A" when it is missing.
      helpDirectory     = IniXml.opcije.get("helpDirectory","N/A");
      databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
      pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
      acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
      dbDriver          = IniXml.opcije.get("dbDriver","N/A");
      dbUrl             = IniXml.opcije.get("dbUrl","N/A");
      dbUser            = IniXml.opcije.get("dbUser","N/A");
      dbPassword        = IniXml.opcije.get("dbPassword","N/A");
      
      
    try
    {
      String databaseDriverName = dbDriver;
            
      // Loading the driver class by name lets DriverManager find a driver for dbUrl.
      Class.forName(databaseDriverName).newInstance();
            
      // A connection failure is only printed. Construction continues and later database calls go
      // through the same con.
      con =  DriverManager.getConnection(dbUrl,dbUser,dbPassword);
    }
    catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
	  
	addWindowListener(new WindowAdapter()
	{
      public void windowClosing(WindowEvent e)
	  {
	    // Errors while closing are ignored, since the window is going away anyway.
	    try{ con.close(); } catch(Exception e1){}  
	  }
	});
	  
	try
	{
	  // Runs before any component exists. If it throws, the constructor shows the message, closes
	  // con, disposes the frame and returns early.
	  CitajPoduzece(); 
	}
	catch (BMException e)
	{
	  Fun.ErrDialog(f1,e.getMessage()); 
	  try{ con.close(); } catch(Exception e1){}
	  dispose();
	  w_greska = true;
	  return;
	}  
	  
    // getFileStats reads only args[0], which is the same value as p_poduzece.
    Vector stats  = getFileStats(args); 
	    
    // Seven headers in the same order as the seven cells getFileStats adds to each row.
    vnames = new  Vector();
    vnames.add(Fun.Convert("Šifra"));
    vnames.add(Fun.Convert("Prezime"));
    vnames.add(Fun.Convert("Ime"));
    vnames.add(Fun.Convert("RJ"));
    vnames.add(Fun.Convert("Radno mj."));
    vnames.add(Fun.Convert("Status"));
    vnames.add(Fun.Convert("Primljen"));
	   
	 
    jt = new JTable(stats,vnames);
    // 0 is JTable.AUTO_RESIZE_OFF. The preferred widths below (40+120+110+210+150+60+80 = 770 px)
    // are kept as set, and the scroll pane scrolls sideways when the columns do not fit.
    jt.setAutoResizeMode(0);
    jt.setColumnSelectionAllowed(false);
    
    JScrollPane jsp = new JScrollPane(jt);
    // The scroll pane is added here under BorderLayout and added again at the end after the
    // BoxLayout switch. Container.add first removes it from its old position.
    getContentPane().add(jsp,"Center");
    getContentPane().setBounds(75,90,800,800);
    Font pomfont = new Font("Dialog",Font.BOLD,12);

    jt.getTableHeader().setFont(pomfont);
    
    jt.getColumnModel().getColumn(0).setPreferredWidth(40);
    jt.getColumnModel().getColumn(1).setPreferredWidth(120);
    jt.getColumnModel().getColumn(2).setPreferredWidth(110);
    jt.getColumnModel().getColumn(3).setPreferredWidth(210);
    jt.getColumnModel().getColumn(4).setPreferredWidth(150);
    jt.getColumnModel().getColumn(5).setPreferredWidth(60);
    jt.getColumnModel().getColumn(6).setPreferredWidth(80);
    
    // Prepare renderers (Right)   
    DefaultTableCellRenderer renderer_right
       = new DefaultTableCellRenderer();
    renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
   
    // Prepare renderers (Left)   
    DefaultTableCellRenderer renderer_left
       = new DefaultTableCellRenderer();
    renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
 
   // Prepare renderers (Center)   
   DefaultTableCellRenderer renderer_center
     = new DefaultTableCellRenderer();
   renderer_center.setHorizontalAlignment(SwingConstants.CENTER); 
   
    // Set alignment per column
    TableColumn namecol0 = jt.getColumnModel().getColumn(0);
    // Column 0 holds Integer codes, so it is right-aligned. The text columns are left-aligned.
    namecol0.setCellRenderer(renderer_right);

    TableColumn namecol1 = jt.getColumnModel().getColumn(1);
    namecol1.setCellRenderer(renderer_left);

    TableColumn namecol2 = jt.getColumnModel().getColumn(2);
    namecol2.setCellRenderer(renderer_left);

    TableColumn namecol3 = jt.getColumnModel().getColumn(3);
    namecol3.setCellRenderer(renderer_left);

    TableColumn namecol4 = jt.getColumnModel().getColumn(4);
    namecol4.setCellRenderer(renderer_left);

    TableColumn namecol5 = jt.getColumnModel().getColumn(5);
    namecol5.setCellRenderer(renderer_left);
     
    TableColumn namecol6 = jt.getColumnModel().getColumn(6);
    // Column 6 holds the values from Fun.myGetDate, shown in dd.MM.yyyy form and centered.
    namecol6.setCellRenderer(new DateRenderer());
    
	JButton JB_dodavanje = new JButton("Dodavanje");
    JB_dodavanje.setMnemonic(KeyEvent.VK_D);
    
    JButton JB_mijenjanje = new JButton("Mijenjanje");
    JB_mijenjanje.setMnemonic(KeyEvent.VK_M);
    
    JButton JB_brisi      = new JButton("Brisanje");
    JB_brisi.setMnemonic(KeyEvent.VK_B);

	JButton JB_stampa      = new JButton(Fun.Convert("[tampa"));
	JB_stampa.setMnemonic(KeyEvent.VK_P);
	
	JButton JB_stampaGO      = new JButton(Fun.Convert("[tampa za GO"));
	JB_stampaGO.setMnemonic(KeyEvent.VK_G);

	JButton JB_trazi      = new JButton(Fun.Convert("Tra`i"));
	JB_trazi.setMnemonic(KeyEvent.VK_T);
	
	JButton JB_refres     = new JButton(Fun.Convert("Osvije`i"));;;
	JB_refres.setMnemonic(KeyEvent.VK_O);

    JButton JB_help      = new JButton(Fun.Convert("Pomo}"));
    JB_help.setMnemonic(KeyEvent.VK_H);
	
	JButton JB_arhiva     = new JButton(Fun.Convert("Arhiva dokumenata"));
	JB_arhiva.setMnemonic(KeyEvent.VK_A);
	   
	JB_dodavanje.addActionListener(new ActionListener()
	{
	  public void actionPerformed(ActionEvent event)
	  {  
		// Slots 0-5 copy the p_ fields. Slot 6 names the program for the authorization check. Slot
		// 7 is the worker code, "0" here because nothing is selected. Slot 8 is "I" here, "U" for
		// Mijenjanje and "D" for Brisanje.
		String[] par = {"","","","","","","","0","I"}; 
		par[0]  = p_poduzece;
		par[1]  = p_nivo;
		par[2]  = p_skladiste;  
		par[3]  = p_trgovina;  
		par[4]  = p_godina; 
			par[5]  = p_status; 
			par[6]           = "Od02p05_1"; 
			if (Autorizacija.Autorizacija(par)==true)
			{
			  try
			  {
				// Slot 6 is swapped to the operator only after authorization succeeds. Od02p05_1
				// gets f1 as its parent.
				par[6]             = p_operater; 
			    jt.clearSelection();
				Od02p05_1.main(par,f1);
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert(""));
			  }	
		      catch (Exception ep)
		      {
                ep.printStackTrace(); 
		      }
			}
		    else
		    {
		      Fun.Greska(f1);  	
		    }
		}
	  });
    
	JB_mijenjanje.addActionListener(new ActionListener()
	{
	  public void actionPerformed(ActionEvent event)
	  {
	    String[] par = {"","","","","","","","0","U"}; 
        par[0]  = p_poduzece;
        par[1]  = p_nivo;
        par[2]  = p_skladiste;  
        par[3]  = p_trgovina;  
        par[4]  = p_godina; 
	    par[5]  = p_status;
        par[6]  = "Od02p05_1"; 
		if (Autorizacija.Autorizacija(par)==true)
		{
		  try
		  {
            par[6]             = p_operater;
            // getSelectedRow returns -1 when no row is selected. In that case the else branch
            // shows a prompt instead of opening Od02p05_1.
            int yk = jt.getSelectedRow();
            poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(""));
            if (yk > -1)
            {
		      // The worker code is read from the first view column and trimmed, then sent to
		      // Od02p05_1 in slot 7.
		      par[7]  = jt.getValueAt(yk,0).toString().trim();	
              jt.clearSelection();
              Od02p05_1.main(par,f1); 
            }
            else
            {
              poruka.setForeground(Color.red);	
		      poruka.setText(Fun.Convert("Selektiraj šifru za mijenjanje"));	
            }
		  }	
		  catch (Exception ep)
		  {
	       ep.printStackTrace(); 
		  }
		}
		else
		{
	      Fun.Greska(f1);  	
		}
	  }
	});
	   
	JB_brisi.addActionListener(new ActionListener()
	{
	  public void actionPerformed(ActionEvent event)
	  {
	    // Unlike Mijenjanje, the selection is read before the authorization check, and slot 6 is
	    // replaced only when a row is selected.
	    int yk = jt.getSelectedRow();
            
	    String[] par = {"","","","","","","","0","D"}; 
        par[0]  = p_poduzece;
        par[1]  = p_nivo;
        par[2]  = p_skladiste;  
        par[3]  = p_trgovina;  
        par[4]  = p_godina; 
        par[5]  = p_status; 
	    par[6]            = "Od02p05_1"; 
	    if (Autorizacija.Autorizacija(par)==true)
		{		
		  try
		  {
            if (yk > -1)
            {
              par[6]         = p_operater;
		      par[7]  = jt.getValueAt(yk,0).toString().trim();	
              Od02p05_1.main(par,f1); 
              poruka.setForeground(Color.red);
	          poruka.setText(Fun.Convert(""));
            }
            else
            {
              poruka.setForeground(Color.red);	
	          poruka.setText(Fun.Convert("Selektiraj šifru za brisanje"));	
            }
		  }	
		  catch (Exception ep)
		  {
	       ep.printStackTrace(); 
		  }
	    }
	    else
        {
	      Fun.Greska(f1);  	
	    }
	  }
	});
	   
    JB_stampa.addActionListener(new ActionListener()
	{
	  public void actionPerformed(ActionEvent event)
	  {
	    // Ten slots. Slot 7 carries sql_where so the printed list uses the same extra filter as
	    // the query.
	    String[] par = {"","","","","","","","","",""}; 
        par[0]  = p_poduzece;
        par[1]  = p_nivo;
        par[2]  = p_skladiste;  
        par[3]  = p_trgovina;  
        par[4]  = p_godina; 
	    par[5]  = p_status;
	    par[6]  = "Od02p05_5";
        
	    if (Autorizacija.Autorizacija(par)==true)
		{
		  try
		  {
            par[6]  = p_operater;
		    par[7]  = sql_where;
		    Od02p05_5 myprg = new Od02p05_5(); 	  
		    myprg.main(par); 
			poruka.setForeground(Color.red);
	        poruka.setText(Fun.Convert(""));            
		  }	
		  catch (Exception ep)
		  {
	        ep.printStackTrace(); 
		  }
	    }
	    else
        {
	      Fun.Greska(f1);  	
	    }
	  }
	});
		   
    JB_stampaGO.addActionListener(new ActionListener()
	{
	 public void actionPerformed(ActionEvent event)
	 {
	   // Same layout as Štampa, but slot 7 stays empty, so Od02p05_51 receives no filter.
	   String[] par = {"","","","","","","","","",""}; 
       par[0]  = p_poduzece;
       par[1]  = p_nivo;
       par[2]  = p_skladiste;  
       par[3]  = p_trgovina;  
       par[4]  = p_godina; 
	   par[5]  = p_status;
	   par[6]            = "Od02p05_51";
	   if (Autorizacija.Autorizacija(par)==true)
	   {
		  try
		  {
            par[6]     = p_operater;
	   	    Od02p05_51 myprg = new Od02p05_51(); 	  
		    myprg.main(par); 
			poruka.setForeground(Color.red);
	        poruka.setText(Fun.Convert(""));            
  		  }	
	      catch (Exception ep)
		  {
	          ep.printStackTrace(); 
		  }
	   }
       else
       {
	     Fun.Greska(f1);  	
	   }
	  }
	});
	
    JB_trazi.addActionListener(new ActionListener()
	{
	  public void actionPerformed(ActionEvent event)
	  {
	    // Only seven slots, and slot 6 keeps the program name because it is never replaced by
	    // p_operater before Od02p05_4 is called.
	    String[] par = {"","","","","","",""}; 
        par[0]  = p_poduzece;
        par[1]  = p_nivo;
        par[2]  = p_skladiste;  
        par[3]  = p_trgovina;  
        par[4]  = p_godina; 
	    par[5]  = p_status;
	    par[6]  = "Od02p05_4"; 
        
	    if (Autorizacija.Autorizacija(par)==true)
		{
		  try
		  {
		   	Od02p05_4.main(par,f1); 
			poruka.setForeground(Color.red);
	        poruka.setText(Fun.Convert(""));            
		  }	
		  catch (Exception ep)
		  {
	        ep.printStackTrace(); 
		  }
	    }
	    else
        {
	      Fun.Greska(f1);  	
	    }
	  }
	});
    	
	JB_refres.addActionListener(new ActionListener()
	{
	  public void actionPerformed(ActionEvent event)
	  {
        // Re-reads the rows from the database and rebuilds the table; see pomrefresh.
        pomrefresh();
	  }
	});
	
	JB_help.addActionListener(new ActionListener()
	{
	  public void actionPerformed(ActionEvent event)
	  {	
	    // Builds the path helpDirectory + "/Od02p05.pdf" and hands it to Fun.run as a one-element
	    // array.
	    String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf" };    
	    try
	    {
	      Fun.run(ppp);
	    }
	    catch (Exception e)
	    {
          e.printStackTrace();
        }
	  }
	});
	
    JB_arhiva.addActionListener(new ActionListener()
	{
      public void actionPerformed(ActionEvent event)
      {
        int yk = jt.getSelectedRow();
      
		// Seventeen slots with a different layout from the other buttons: slot 2 is p_trgovina
		// instead of p_skladiste, slot 3 is w_sifpart, and slot 6 is "Od02p05" for the check.
		String[] par = {"","","","","","","","","","","","","","","","",""}; 
		par[0]  = p_poduzece;
        par[1]  = p_nivo;
        par[2]  = p_trgovina;
        par[3]  = w_sifpart+"";
        par[4]  = p_godina;
                
        par[5]  = p_status;
        par[6]  = "Od02p05";  
		
		
	    if (Autorizacija.Autorizacija(par)==true)
		{		
          try
          {
              
            if (yk > -1)
            {
              par[6]            = p_operater;
		      // "701" is the same sifdok that the count subquery in getFileStats uses, so the
		      // documents opened here are the ones that put the "# " mark on a surname.
		      par[7]            = "701";
		      // The model column 0 is converted to its view index, so the worker code is still
		      // found if the user has dragged the columns into another order.
		      par[8]            = jt.getValueAt(yk,jt.convertColumnIndexToView(0)).toString();
		      par[9]            = w_sifpart+"";
              Do02p01.main(par);
              poruka.setForeground(Color.red);
		      poruka.setText(Fun.Convert(" "));	             
            }
           else
           {
             poruka.setForeground(Color.red);	
		     poruka.setText(Fun.Convert("Selektiraj dokument za pregled"));	
           }
          }	
          catch (Exception ep)
          {
	      ep.printStackTrace(); 
          }
	    }
	    else
	    {
          // When authorization fails this button writes to poruka, where the other buttons call
          // Fun.Greska.
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("Niste autorizirani za pregled dokumenata"));	
		}
	  }
	});
		
	// poruka is created after the listeners that use it. This works because the listeners run only
	// on clicks, after construction has finished.
	poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
	JPanel p1 = new JPanel();
	p1.add(poruka,"Center");
		    
	JPanel p = new JPanel();
	
	p.add(JB_dodavanje,"Center");
	p.add(JB_mijenjanje,"Center");
	p.add(JB_brisi,"Center");
	p.add(JB_stampa,"Center");
    
	   
	// Needs a live con. Only a result of exactly 1 adds the JB_stampaGO button; any other value
	// leaves it out.
	int  odgousl   = Fun.GetChk(con,p_poduzece,"Od17p01",1);

	if ( odgousl == 1 )
	{ 
	  p.add(JB_stampaGO,"Center");
	}
	
	p.add(JB_trazi,"Center");
	p.add(JB_refres,"Center");
	p.add(JB_help,"Center");
	
	JPanel pa = new JPanel();
	pa.add(JB_arhiva,"Center");
	   
	Container contentPane = getContentPane();
    // The vertical BoxLayout stacks, top to bottom: the table, the message line, the main button
    // row and the archive button row.
    BoxLayout frmbox = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
    contentPane.setLayout(frmbox);
    contentPane.add(jsp); 
    contentPane.add(p1);
  	contentPane.add(p); 
  	contentPane.add(pa); 
    }
   
    
    /**
     * Returns one Vector of seven cells per worker with p_poduzece equal to args[0] trimmed,
     * ordered by sifrad, or null on any exception. The left joins keep workers that have no
     * torgjed row at nivoorg 50 or no tradmje row. brdoc counts tdocarh rows with sifdok 701 for
     * p_godina whose brdok equals the worker's sifrad.
     */
    public Vector getFileStats(String[] args)
    {
      try
      {
         String sql = "select  t1.sifrad ,  t1.prezime,  t1.ime    ,  t2.nazorgj,  t3.nazram ,  t1.statusr,  t1.datpr,"+
  	                  "      ( select count(*) from tdocarh t4    where t4.poduzece=t1.poduzece     and t4.oj = t1.mjezad"+
  	                  "    and t4.godina = ?"+
  	                  "    and t4.sifdok = 701 "+
  	                  "    and t4.brdok = t1.sifrad  ) as brdoc"+
  	                  " from tradniko t1 left join torgjed t2 on "+
  	                  "                      t2.poduzece = t1.poduzece and "+
  	                  "                      t2.nivoorg  = 50          and "+
  	                  "                      t2.siforgj  = t1.mjezad       "+ 
  	                  "                  left join tradmje t3 on "+  
  	                  "                      t3.poduzece = t1.poduzece and "+ 
  	                  "                      t3.sifram   = t1.sifram       "+
                     " where t1.poduzece = ?"+
                     sql_where+
                     " order by 1";
        PreparedStatement stmt_read =  con.prepareStatement(sql);
        // Parameter 1 is the year used inside the subquery and parameter 2 is the company in the
        // outer where, matching the order of the two ? marks.
        stmt_read.setString(1,p_godina);
        stmt_read.setString(2,args[0].trim());
        ResultSet  rs =  stmt_read.executeQuery();
        
        Vector results = new Vector();
        Vector red = null;
        
        while (rs.next())
        {
         	red = new Vector();
	        // Stored as Integer so the right-aligned column shows a number.
	        red.add(new Integer(Fun.myGetInt(rs,"sifrad")));
	       
	        // Mark workers that have archived documents
	        if ( Fun.myGetInt(rs,"brdoc") > 0 )
	        {
	          red.add("# "+Fun.myGetString(rs,"prezime").trim());
	        }
	        else
	        {
              red.add(Fun.myGetString(rs,"prezime").trim());
    	    }
	           
    	    red.add(Fun.myGetString(rs,"ime").trim());
    	    red.add(Fun.myGetString(rs,"nazorgj").trim());
    	    red.add(Fun.myGetString(rs,"nazram").trim());
    	    
    	    
    	    int    stat      = Fun.myGetInt(rs,"statusr"); 
    	    String  status="";
	   
    	    // statusr 0, 1 and 9 map to fixed labels. Any other code, for example 5, shows
    	    // "Nepoznat".
    	    switch (stat) 
    	    {
              case  0: 
                status   = "Neaktivan"    ;
                break;
              case  1: 
                status   = "Aktivan"    ;
                break;
              case 9: 
                status   = "Vlasnik obrta"    ;
                break;
              default:
                status   = "Nepoznat"    ;
                break;
    	   }
    	   
    	   
	       red.add(status);
           // This is the seventh cell, formatted by DateRenderer.
           red.add(Fun.myGetDate(rs,"datpr"));

	       results.add(red);
         }
         rs.close();
         stmt_read.close();
         return results;
      }
      catch (Exception sqle)
      {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        return null;
      }
    }


/**
 * Renders column 6: a null value gives an empty cell, and any other value goes through formatter
 * and is centered.
 */
class DateRenderer extends DefaultTableCellRenderer 
{
    /**
     * Pattern: two-digit day, two-digit month and four-digit year, separated by dots.
     */
    DateFormat formatter  = new SimpleDateFormat("dd.MM.yyyy");

    public DateRenderer() 
    { 
      super(); 
    }

    public void setValue(Object value) 
    {
      if (formatter==null)
	  {
        formatter = DateFormat.getDateInstance();
         setHorizontalAlignment(SwingConstants.CENTER);
      }
      
      // DateFormat.format accepts a Date or a Number. Any other cell value makes it throw
      // IllegalArgumentException.
      setText((value == null) ? "" : formatter.format(value));
      // Alignment is set on every call, so each rendered cell is centered.
      setHorizontalAlignment(SwingConstants.CENTER);
    }
  } 

/**
 * Reloads the rows into _model and puts that model on jt. par copies the constructor's argument
 * layout, but getFileStats reads only slot 0.
 */
public void pomrefresh()
{
  String[] par = {"","","","","","",""}; 
  par[0]  = p_poduzece;
  par[1]  = p_nivo;
  par[2]  = p_skladiste;  
  par[3]  = p_trgovina;  
  par[4]  = p_godina;
  par[5]  = p_status;  
  par[6]  = p_operater;  
  
  Vector pom  = getFileStats(par); 
  
  // setDataVector replaces both the rows and the header names in one step.
  _model.setDataVector(pom,vnames);
  
  // setModel rebuilds the table columns from the model, which drops the earlier widths and
  // renderers. That is why everything below is applied again.
  jt.setModel(_model);
  
  jt.getColumnModel().getColumn(0).setPreferredWidth(40);
  jt.getColumnModel().getColumn(1).setPreferredWidth(120);
  jt.getColumnModel().getColumn(2).setPreferredWidth(110);
  jt.getColumnModel().getColumn(3).setPreferredWidth(210);
  jt.getColumnModel().getColumn(4).setPreferredWidth(150);
  jt.getColumnModel().getColumn(5).setPreferredWidth(60);
  jt.getColumnModel().getColumn(6).setPreferredWidth(80);
    
  // Prepare renderers (Right)   
  DefaultTableCellRenderer renderer_right
     = new DefaultTableCellRenderer();
  renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
 
  // Prepare renderers (Left)   
  DefaultTableCellRenderer renderer_left
     = new DefaultTableCellRenderer();
  renderer_left.setHorizontalAlignment(SwingConstants.LEFT);

 // Prepare renderers (Center)   
 DefaultTableCellRenderer renderer_center
   = new DefaultTableCellRenderer();
 renderer_center.setHorizontalAlignment(SwingConstants.CENTER); 
 
  // Set alignment per column
  TableColumn namecol0 = jt.getColumnModel().getColumn(0);
  namecol0.setCellRenderer(renderer_right);

  TableColumn namecol1 = jt.getColumnModel().getColumn(1);
  namecol1.setCellRenderer(renderer_left);

  TableColumn namecol2 = jt.getColumnModel().getColumn(2);
  namecol2.setCellRenderer(renderer_left);

  TableColumn namecol3 = jt.getColumnModel().getColumn(3);
  namecol3.setCellRenderer(renderer_left);

  TableColumn namecol4 = jt.getColumnModel().getColumn(4);
  namecol4.setCellRenderer(renderer_left);

  TableColumn namecol5 = jt.getColumnModel().getColumn(5);
  namecol5.setCellRenderer(renderer_left);
     
  TableColumn namecol6 = jt.getColumnModel().getColumn(6);
  namecol6.setCellRenderer(new DateRenderer());
  
}

/**
 * Loads sifpart for p_poduzece from the first matching tpoduzec_od row into w_sifpart.
 */
private void CitajPoduzece() throws BMException
{
  try 
  { 
    String sql = "select sifpart "+
                 "  from tpoduzec_od "+
                 " where        poduzece = ?";
    PreparedStatement stmt_read = con.prepareStatement(sql);
    stmt_read.setString(1,p_poduzece);
    ResultSet  rs =  stmt_read.executeQuery();

    if ( rs.next() )
    {
      w_sifpart = Fun.myGetLong(rs,"sifpart"); 
    }
    else
    {
      // This exception is caught just below and rethrown as a new BMException with the same
      // message, so the caller still sees the "nije prijavljeno" text.
      throw new BMException("Poduzeće ("+p_poduzece+") nije prijavljeno!"); 
    }
     
     rs.close();
     stmt_read.close();
  }
  catch (Exception e) 
  {
    e.printStackTrace();
    System.out.println(e.getMessage());
    // Every failure, including SQL errors, reaches the constructor as BMException, which is what
    // makes it show the dialog and dispose the frame.
    throw new BMException(e.getMessage());
  }      
}

    
    
  /**
   * Expects the same seven arguments as the constructor. Any exception during construction is
   * printed and no window is shown.
   */
  public static void main(String[] args)
  {
    try
    {
      Od02p05 tf = new Od02p05(args);
      // When w_greska is true the frame has already been disposed, so it is left hidden.
      if (!tf.w_greska)
      {
        tf.setVisible(true);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
      System.out.println("Error in main");
    }
  }
}
