/*
 * A Swing window that lists the rows of table tpdv_2014 for one company and opens other screens to
 * work on a selected row. The constructor copies the seven launch arguments into the w_ fields and
 * reads its settings from IniXml.opcije. It opens the JDBC connection con, which getFileStats uses
 * to build the rows of a three-column read-only JTable: from-date, to-date and status. Each button
 * listener builds a String array par from the w_ fields and the selected row's cells, then calls
 * another class's static main, passing f1 to some of them. pomrefresh reloads the rows, and the
 * renderers tint each row by its status value.
 */
package hr.obradex.mpvp.pd51p01;

import hr.obradex.button.arhiva.arhiva_button;
import hr.obradex.button.delete.brisi1_button;
import hr.obradex.button.dodaj.dodaj_button;
import hr.obradex.button.help.help_button;
import hr.obradex.button.ispravak.ispravak1_button;
import hr.obradex.button.ispravak.ispravak_button;
import hr.obradex.button.kontrola.kontrola_button;
import hr.obradex.button.kreiraj.kreiraj_button;
import hr.obradex.button.stampa.stampa_button;
import hr.obradex.button.tools.tools_button;
import hr.obradex.button.xml.xml_button;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Pd52p01 extends MyJFrame
{
   /**
    * w_prghelp forms the help file name in the JB_help listener, which opens helpDirectory + "/" +
    * w_prghelp + ".pdf".
    */
   public String w_prghelp="Pd52p01",helpDirectory="",databaseDirectory="",sNameOfPdf="",acrobatpath="";
   public String pdfDirectory="";
   public String dbDriver="",dbUrl="",dbUser="",dbPassword="";
   /**
    * Opened once in the constructor and shared by every getFileStats call. It stays null if the
    * driver or connection fails, and the first window-closing handler closes it.
    */
   public Connection con;
   /**
    * Row count returned by the last getFileStats count query; it caps the row-reading loop there.
    */
   public int wbrojac=0;
   protected JLabel poruka;
   /**
    * Filled from args[0] to args[5] in the constructor and copied into par[0] to par[5] by every
    * button listener.
    */
   public String w_poduzece="0",w_nivo="0",w_skladiste="0",w_trgovina="0";
   public String w_godina="0",w_status="0",w_operater="";
   /**
    * Holds this frame so the anonymous listeners can pass it to other screens; inside a listener,
    * this refers to the listener itself.
    */
   Pd52p01 f1;
   public JTable jt;
   /**
    * Used only by pomrefresh, which fills it and installs it on jt; until the first refresh, jt
    * uses the model the JTable constructor built from the row Vector.
    */
   public DefaultTableModel _model = new DefaultTableModel();
   /**
    * Column headers, kept so pomrefresh can reuse them with the reloaded rows.
    */
   public java.util.Vector vnames; 
    
  /**
   * args needs at least seven elements, or the reads below throw ArrayIndexOutOfBoundsException;
   * args[0] must also parse as a long for getFileStats.
   */
  public Pd52p01(String[] args)
  { 
        super.setTitle("2014 - PDV obrazac");
        f1=this;
        setSize(770, 650);
        Fun.center(this);

        w_poduzece=args[0];
	w_nivo=args[1];
	w_skladiste=args[2];
	w_trgovina=args[3];
        w_godina=args[4];
	w_status=args[5];
        w_operater=args[6];
        
      // A failure here is only printed, so construction goes on with whatever IniXml.opcije then
      // holds.
      try
      {
           IniXml.IniXml();
      }
      catch (Exception ep)
      {
          ep.printStackTrace();
      } 
       // Each missing key yields the string "N/A"; for example, a missing dbDriver makes
       // Class.forName below throw, and that is caught there.
       helpDirectory = IniXml.opcije.get("helpDirectory", "N/A"); 
       databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
       pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
       acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
       dbDriver = IniXml.opcije.get("dbDriver", "N/A");
       dbUrl = IniXml.opcije.get("dbUrl", "N/A");
       dbUser = IniXml.opcije.get("dbUser", "N/A");
       dbPassword = IniXml.opcije.get("dbPassword", "N/A");
      
      // Any failure loading the driver or connecting leaves con null. getFileStats then fails
      // inside its own try, and the table starts empty.
      try 
        {
            String databaseDriverName = dbDriver;
            Class.forName(databaseDriverName).newInstance();
            con     = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
       } 
        catch (Exception sqle) 
       {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          Fun.ErrDialog(this, sqle.getMessage());
       }

        // Exceptions are swallowed, so closing is silent even when con is null or already closed.
        addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
                 try {con.close();} catch(Exception e1){}
            }
    });
        
        // Reads with the same company value as w_poduzece. A null result from a failed query is
        // treated by DefaultTableModel as no rows.
        java.util.Vector stats = getFileStats(args[0]);     
         vnames = new java.util.Vector();
        vnames.add(Fun.Convert("Od datuma"));
        vnames.add(Fun.Convert("Do datuma")); 
        vnames.add(Fun.Convert("Status")); 
         
     // Cells are read-only; rows change only through the screens the buttons open, and JB_refres
     // reloads them.
     jt = new JTable(stats, vnames){
            private static final long serialVersionUID = 1L;
        public boolean isCellEditable(int rowIndex, int mColIndex)
        {
                return false;
        }
    };   
        // With auto-resize off, the preferred widths below (200, 200 and 56) are the actual column
        // widths, and a horizontal scroll bar appears when they don't fit.
        jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jt.setColumnSelectionAllowed(false);
        JScrollPane jsp = new JScrollPane(jt);
            
        getContentPane().add(jsp, BorderLayout.CENTER);

        getContentPane().setBounds(75, 90, 800, 800);
        
        Font pomfont=new Font("Dialog",Font.BOLD,15); 
        jt.getTableHeader().setFont(pomfont);

        jt.getColumnModel().getColumn(0).setPreferredWidth(200);
        jt.getColumnModel().getColumn(1).setPreferredWidth(200);
        jt.getColumnModel().getColumn(2).setPreferredWidth(56);
        
        DecimalFormat kune = new DecimalFormat("##,###,##0.00");
        ColorDecimalRenderer decimal_right = new ColorDecimalRenderer(kune);
        decimal_right.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
        ColorCellRenderer renderer_right = new ColorCellRenderer();
        renderer_right.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
        ColorCellRenderer renderer_center = new ColorCellRenderer();
        renderer_center.setHorizontalAlignment(DefaultTableCellRenderer.CENTER);
        ColorCellRenderer renderer_left = new ColorCellRenderer();
        renderer_left.setHorizontalAlignment(DefaultTableCellRenderer.LEFT);
        
        // The from and to dates are right-aligned and the status is centred; every one of these
        // renderers also tints the whole row from the status column.
        TableColumn namecol0 = jt.getColumnModel().getColumn(0);
        namecol0.setCellRenderer(renderer_right);     
        TableColumn namecol1 = jt.getColumnModel().getColumn(1);
        namecol1.setCellRenderer(renderer_right);     
        TableColumn namecol2 = jt.getColumnModel().getColumn(2);
        namecol2.setCellRenderer(renderer_center);     
       
 // declare buttons
 JButton JB_dodavanje = new dodaj_button();
    JB_dodavanje.setToolTipText("Dodavanje porezne prijave ");
    JB_dodavanje.setBorderPainted(false);
    JB_dodavanje.setMnemonic(KeyEvent.VK_D);
    
  JButton JB_ispravak  = new ispravak_button();
    JB_ispravak.setToolTipText("Ispravak selektirane stavke"); 
    JB_ispravak.setBorderPainted(false);
    JB_ispravak.setMnemonic(KeyEvent.VK_I);
       
     JButton JB_brisi = new brisi1_button();
    JB_brisi.setBorderPainted(false);
    JB_brisi.setToolTipText("Briši stavku");
    
 JButton JB_stampa = new stampa_button();
    JB_stampa.setMnemonic(KeyEvent.VK_P);
    JB_stampa.setBorderPainted(false);
    JB_stampa.setToolTipText("Štampa ");
    
    JButton JB_XML = new xml_button();
    JB_XML.setBorderPainted(false);
    JB_XML.setToolTipText("Kreiraj XML");
   
    JButton JB_trazi = new JButton(Fun.Convert("        Tra`i        "));
    JB_trazi.setMnemonic(KeyEvent.VK_T);
    
    JButton JB_refres = new ispravak1_button();
    JB_refres.setBorderPainted(false);
    JB_refres.setMnemonic(KeyEvent.VK_I);
    JB_refres.setToolTipText("Osvježi");
    
    JButton JB_help = new help_button();
    JB_help.setBorderPainted(false);
    JB_help.setToolTipText("Pomoć");
    JB_help.setMnemonic(KeyEvent.VK_H); 
    
    JButton JB_kreiraj = new kreiraj_button();
    JB_kreiraj.setBorderPainted(false);
    JB_kreiraj.setToolTipText("Kreiraj poreznu prijavu"); 
    
    JButton JB_god = new tools_button();
    JB_god.setBorderPainted(false);
    JB_god.setToolTipText("Kreiraj godišnju prijavu"); 
     
    JButton JB_status=new kontrola_button();
    JB_status.setToolTipText("Promijeni status obračuna poreza");
    JB_status.setBorderPainted(false);
    JB_status.setMnemonic(KeyEvent.VK_S);
 
    JButton JB_dokumenti = new arhiva_button();
    JB_dokumenti.setToolTipText("Arhiva dokumenata");
    JB_dokumenti.setBorderPainted(false);
    JB_dokumenti.setMnemonic(KeyEvent.VK_D);

// This is the only listener that calls Autorizacija: par[6] holds a program name for that check,
// then is overwritten with w_operater before the array is passed on.
JB_dokumenti.addActionListener(new ActionListener()
{
        public void actionPerformed(ActionEvent event)
        {
           int yk=jt.getSelectedRow();
        String[] par={"","","","","","","","","","","","","","","","",""};
	par[0]=w_poduzece;
	par[1]=w_nivo;
	par[2]=w_skladiste;
	par[3]=w_trgovina;
        par[4]=w_godina;
	par[5]=w_status;
	par[6]="Mp52p01";
	if (Autorizacija.Autorizacija(par))
	{
        try
        {
                    
          // getSelectedRow returns -1 when no row is selected, which leads to the message branch.
          if(yk>-1)
        {
                par[6]=w_operater;
                par[7]="610";
                // dd.mm.yyyy from the table becomes yyyymmdd
                String ddd=jt.getValueAt(yk,jt.convertColumnIndexToView(0)).toString();
                String dday=ddd.substring(0,2);
                String dmonth=ddd.substring(3,5);
                String dyear=ddd.substring(6);
                String novi_datum=dyear+dmonth+dday;
        	par[8]=novi_datum;
                par[9]=w_poduzece;
   
                // Called directly as a static method on the event thread, so the message below is
                // set only after it returns.
                hr.obradex.dok.do02p01.Do02p01.main(par);
                poruka.setForeground(Color.red);poruka.setText(Fun.Convert("pregledo dokumenttt "));
        }
        else
        {
                poruka.setForeground(Color.red);poruka.setText(Fun.Convert("Selektiraj dokument za pregled"));
        }


        }
        catch (Exception ep)
        {
                ep.printStackTrace();
        }
        }
        else
        {
                poruka.setForeground(Color.red);poruka.setText(Fun.Convert("Niste autorizirani za pregled dokumenata"));
        }
 }
});

// Passes all three cells of the selected row, from-date, to-date and status, as par[7] to par[9],
// together with this frame.
JB_status.addActionListener(new ActionListener()
{
        public void actionPerformed(ActionEvent event)
        {
            int yk=jt.getSelectedRow();
    	String[] par={"","","","","","","","","","","","","","","",""};
        par[0]=w_poduzece;
        par[1]=w_nivo;
        par[2]=w_skladiste;
        par[3]=w_trgovina;
        par[4]=w_godina;
        par[5]=w_status;
        par[6]="Pd22p01";
        
       		
      try
      {
            
		if(yk>-1)
		{
			par[6]=w_operater;
			// Here getValueAt uses plain view indices 0 to 2, so the values follow the columns'
			// current on-screen order.
			par[7]=jt.getValueAt(yk,0).toString();
			par[8]=jt.getValueAt(yk,1).toString();
			par[9]=jt.getValueAt(yk,2).toString();
                        par[10]=" ";
                        par[11]="0";
			Pd52p01_6.main(par,f1);
                                             
                        poruka.setForeground(Color.red);poruka.setText(Fun.Convert(" "));
		}
		else
		{
                    poruka.setForeground(Color.red);poruka.setText(Fun.Convert("Selektiraj obračun PDV-a za promjenu statusa"));
		}


	}
	catch (Exception ep)
	{
          ep.printStackTrace();
	}
   
	   
 }
});


// Needs no selection: par[7] and par[8] stay empty, and this array has 12 slots against 16 or 17
// in the other listeners.
JB_dodavanje.addActionListener(new ActionListener()
{
        public void actionPerformed(ActionEvent event)
        {
            
        String[] par={"","","","","","","","","","","",""};
        par[0]=w_poduzece;
        par[1]=w_nivo;
        par[2]=w_skladiste;
        par[3]=w_trgovina;
        par[4]=w_godina;
        par[5]=w_status;
        par[6]="Pd52p01_1";
		
      try
      {
		
			par[6]=w_operater;
			par[7]="";
			par[8]="";
                        
			Pd52p01_2.main(par,f1);    
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert(" "));               
	}
	catch (Exception ep)
	{
          ep.printStackTrace();
	}
   
	   
 }
});

// Passes the selected row's from-date and to-date as par[7] and par[8], with par[9] and par[10]
// set to a single space and par[11] to "0", plus this frame.
JB_ispravak.addActionListener(new ActionListener()
{
        public void actionPerformed(ActionEvent event)
{
    int yk=jt.getSelectedRow();
	String[] par={"","","","","","","","","","","","","","","",""};
    	par[0]=w_poduzece;
        par[1]=w_nivo;
        par[2]=w_skladiste;
        par[3]=w_trgovina;
        par[4]=w_godina;
        par[5]=w_status;
        par[6]="Pd22p01_1";

       		
      try
      {
          
		if(yk>-1)
		{
			par[6]=w_operater;
			par[7]=jt.getValueAt(yk,0).toString();
			par[8]=jt.getValueAt(yk,1).toString();
			par[9]=" ";
                        par[10]=" ";
                        par[11]="0";
			Pd52p01_1.main(par,f1);
                        
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert(" "));
		}
		else
		{
                    poruka.setForeground(Color.red);poruka.setText(Fun.Convert("Selektiraj stavku PDV-a za ispravak"));
		}

	}
	catch (Exception ep)
	{
          ep.printStackTrace();
	}
   
	   
 }
});

// Same parameter layout as JB_ispravak, but opens Pd52p01_5; the row is chosen here and the callee
// receives only its two dates.
JB_brisi.addActionListener(new ActionListener()
{
        public void actionPerformed(ActionEvent event)
        {
            int yk=jt.getSelectedRow();
        	String[] par={"","","","","","","","","","","","","","","",""};
        	par[0]=w_poduzece;
        	par[1]=w_nivo;
        	par[2]=w_skladiste;
        	par[3]=w_trgovina;
        	par[4]=w_godina;
        	par[5]=w_status;
        	par[6]="Pd22p01";

		
      try
      {
            
		if(yk>-1)
		{
			par[6]=w_operater;
			par[7]=jt.getValueAt(yk,0).toString();
			par[8]=jt.getValueAt(yk,1).toString();
			par[9]=" ";                        
			par[10]=" ";
			par[11]="0";
			Pd52p01_5.main(par,f1);
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(" "));
		}
		else
		{
			poruka.setForeground(Color.red);poruka.setText(Fun.Convert("Selektiraj obračun PDV-a za brisanje"));
		}

	}
	catch (Exception ep)
	{
          ep.printStackTrace();
	}
   
	   
 }
});


// Same parameter layout as the correction button, but Pd51p04_23.main gets no frame reference.
JB_stampa.addActionListener(new ActionListener()
{
        public void actionPerformed(ActionEvent event)
{
  int yk=jt.getSelectedRow();
	String[] par={"","","","","","","","","","","","","","","",""};
    	par[0]=w_poduzece;
        par[1]=w_nivo;
        par[2]=w_skladiste;
        par[3]=w_trgovina;
        par[4]=w_godina;
        par[5]=w_status;
        par[6]="Pd22p01";

		
      try
      {
          
            if(yk>-1)
          {
                par[6]=w_operater;
                par[7]=jt.getValueAt(yk,0).toString();
                par[8]=jt.getValueAt(yk,1).toString();
                par[9]=" ";
                par[10]=" ";
                par[11]="0";
                	hr.obradex.mpvp.pd51p01.Pd51p04_23.main(par);

              poruka.setForeground(Color.red);poruka.setText(Fun.Convert(" "));
          }
          else
          {
              poruka.setForeground(Color.red);poruka.setText(Fun.Convert("Selektiraj obračun PDV-a za štampu"));
          }

      }
      catch (Exception ep)
      {
          ep.printStackTrace();
      }
   
	   
 }
});

// Same parameter layout again, sent to Pd53p01.main without the frame.
JB_XML.addActionListener(new ActionListener()
{
        public void actionPerformed(ActionEvent event)
{
  int yk=jt.getSelectedRow();
	String[] par={"","","","","","","","","","","","","","","",""};
    	par[0]=w_poduzece;
        par[1]=w_nivo;
        par[2]=w_skladiste;
        par[3]=w_trgovina;
        par[4]=w_godina;
        par[5]=w_status;
        par[6]="Pd43p01";

		
      try
      {
          
            if(yk>-1)
          {
                par[6]=w_operater;
                par[7]=jt.getValueAt(yk,0).toString();
                par[8]=jt.getValueAt(yk,1).toString();
                par[9]=" ";
                par[10]=" ";
                par[11]="0";
                	hr.obradex.mpvp.pd51p01.Pd53p01.main(par);

              poruka.setForeground(Color.red);poruka.setText(Fun.Convert(" "));
          }
          else
          {
              poruka.setForeground(Color.red);poruka.setText(Fun.Convert("Selektiraj obračun PDV-a za export"));
          }

      }
      catch (Exception ep)
      {
          ep.printStackTrace();
      }
   
	   
 }
});

// Reloads the rows from the database; see pomrefresh.
JB_refres.addActionListener(new ActionListener()
{
        public void actionPerformed(ActionEvent event)
{
	pomrefresh();
            
 }
});

JB_help.addActionListener(new ActionListener()
        {
                public void actionPerformed(ActionEvent event)
                {
                   // If helpDirectory was missing from the settings, this path becomes
                   // "N/A/Pd52p01.pdf".
                   String[] ppp={helpDirectory+"/"+w_prghelp+".pdf"};

                      try
                      {
                                  Fun.run(ppp);
                      }catch (Exception e){e.printStackTrace();}

                 }
       });

 // Needs no selected row: par[7] and par[8] are empty, and the array with this frame goes to
 // Pd52p01_3.
 JB_kreiraj.addActionListener(new ActionListener()
{
        public void actionPerformed(ActionEvent event)
        {       
        String[] par={"","","","","","","","","","","","","","","",""};
        par[0]=w_poduzece;
        par[1]=w_nivo;
        par[2]=w_skladiste;
        par[3]=w_trgovina;
        par[4]=w_godina;
        par[5]=w_status;
        par[6]="Pd42p01";
       
		
      try
      {
            
	      
			par[6]=w_operater;
			par[7]="";
			par[8]="";
			par[9]=" ";
                        par[10]=" ";
                        par[11]="0";
			Pd52p01_3.main(par,f1);
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert(" "));
		
	}
	catch (Exception ep)
	{
          ep.printStackTrace();
	}
 }
});
 
 // Same parameters as JB_kreiraj but opens Pd52p01_4; par[6] is again replaced by w_operater
 // before the call.
 JB_god.addActionListener(new ActionListener()
{
        public void actionPerformed(ActionEvent event)
        {       
        String[] par={"","","","","","","","","","","","","","","",""};
        par[0]=w_poduzece;
        par[1]=w_nivo;
        par[2]=w_skladiste;
        par[3]=w_trgovina;
        par[4]=w_godina;
        par[5]=w_status;
        par[6]="Pd42p01";
       
		
      try
      {
            
	      
			par[6]=w_operater;
			par[7]="";
			par[8]="";
			par[9]=" ";
                        par[10]=" ";
                        par[11]="0";
			Pd52p01_4.main(par,f1);
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert(" "));
		
	}
	catch (Exception ep)
	{
          ep.printStackTrace();
	}
   
	   
 }
});

          
          // Created after the listeners that use it; they read the field only when clicked, by
          // which time it is set.
          poruka=new JLabel(" ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
        JPanel jpor=new JPanel();jpor.setLayout(new GridLayout()); 
         jpor.add(poruka);
       jpor.setPreferredSize(new Dimension(590,20));
         
         JLabel l_okvir1 = new JLabel(" ");
        l_okvir1.setBorder(BorderFactory.createLoweredBevelBorder());
        l_okvir1.setBackground((Color.GREEN).darker());
 
 
        JPanel textControlsPane = new JPanel();
       
        int w_x_koord=200;
        int w_x_koord1=300;
       
        // Each constraint names components by the same keys passed to textControlsPane.add below,
        // so renaming a component means changing both places. JB_dodavanje down to JB_kreiraj are
        // chained top to bottom, 10 pixels apart, and l_okvir1 is offset one pixel outside each
        // edge of poruka.
        String[] constraints =
        { 
            "poruka.bottom=form.bottom-20",
            
            "poruka.left=form.left+20",
        
            "poruka.right=form.right-20",
            
            "jsp.top=form.top+10",
            
            "jsp.left=form.left+150",
            
            "jsp.right=form.right-150",
            
            "jsp.bottom=form.bottom-70",
            
            "JB_dodavanje.top=form.top+10",
            "JB_dodavanje.left=jsp.left-100",
            
            
            "JB_ispravak.top=JB_dodavanje.bottom+10",
            "JB_ispravak.left=jsp.left-100",
            
            
            "JB_brisi.top=JB_ispravak.bottom+10",
            "JB_brisi.left=jsp.left-100",
            
            
            "JB_stampa.top=JB_brisi.bottom+10",
            "JB_stampa.left=jsp.left-100",
            
            "JB_XML.top=JB_stampa.bottom+10",
            "JB_XML.left=jsp.left-100",
            
            "JB_refres.top=JB_XML.bottom+10",
            "JB_refres.left=jsp.left-100",
            
            "JB_help.top=JB_refres.bottom+10",
            "JB_help.left=jsp.left-100",
            
            "JB_kreiraj.top=JB_help.bottom+10",
            "JB_kreiraj.left=jsp.left-100",
            
            "l_okvir1.top=poruka.top-1",
            "l_okvir1.left=poruka.left-1",
            "l_okvir1.right=poruka.right+1",
            "l_okvir1.bottom=poruka.bottom+1",
        
            
            "JB_status.top=form.top+10",
            "JB_status.right=jsp.right+100",
            
          
            "JB_dokumenti.top=JB_status.bottom+10",
           "JB_dokumenti.right=jsp.right+100",
          
           "JB_god.bottom=poruka.top-10",
           "JB_god.right=jsp.right+100"
          
        };
    
        XmFormLayout mfm = new XmFormLayout(constraints);
        mfm.setDebug(false);

        textControlsPane.setLayout(mfm);
        // A Swing component has only one parent, so this add takes jsp away from the original
        // content pane it was placed in earlier.
        textControlsPane.add("jsp", jsp); 
        textControlsPane.add("JB_dodavanje", JB_dodavanje);
        textControlsPane.add("JB_ispravak", JB_ispravak);
        textControlsPane.add("JB_brisi", JB_brisi);
        textControlsPane.add("JB_stampa", JB_stampa);
        textControlsPane.add("JB_XML", JB_XML);
        textControlsPane.add("JB_refres", JB_refres);
        textControlsPane.add("JB_kreiraj", JB_kreiraj);
        textControlsPane.add("JB_god", JB_god);
        textControlsPane.add("JB_help", JB_help);
        textControlsPane.add("JB_status", JB_status);
        textControlsPane.add("JB_dokumenti", JB_dokumenti);
        textControlsPane.add("l_okvir1", l_okvir1);        
        textControlsPane.add("poruka", poruka);   
       
        // Replaces the frame's content pane, so the layout built here is the one shown.
        setContentPane(textControlsPane);
        
        addWindowListener(new WindowAdapter()
        {
             public void windowClosing(WindowEvent e)
            {
            }
    });
    
  }

/**
 * The parameter hides the w_poduzece field; a non-numeric value makes Long.parseLong throw, which
 * is caught below and gives null. The query runs in two steps: a count first, then the rows, with
 * the count capping how many rows are read.
 */
public java.util.Vector getFileStats(String w_poduzece)
{
    try 
    {
     	// Date.valueOf("2009-12-31").toString() gives "2009-12-31", so the SQL keeps only rows
     	// with datumdo after that day.
     	String where=" and datumdo > '"+Date.valueOf("2009-12-31")+"' ";
		// Newest from-date first within the company, and ties broken by the to-date ascending.
		String sql="select *   from tpdv_2014  where poduzece =         ?"+where+" order by poduzece,datumod desc ,datumdo ";
            String sql_count=" select count(*) from tpdv_2014  where poduzece =         ?"+where;
            long poduzece=Long.parseLong(w_poduzece);

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setLong(1, poduzece);
            ResultSet rs = stmt_read.executeQuery();
            PreparedStatement stmt_count = con.prepareStatement(sql_count);
            stmt_count.setLong(1, poduzece);
            ResultSet rs1 = stmt_count.executeQuery();
            rs1.next(); wbrojac=rs1.getInt(1); rs1.close(); stmt_count.close(); 
            java.util.Vector results  = new java.util.Vector();
            java.util.Vector red=null; int i=0;
            // Stops at whichever is smaller, the counted total or the rows actually returned, so a
            // mismatch between the two queries cannot read past the result set.
            for (i=0; i<wbrojac && rs.next();i++ )
            {
                      red= new java.util.Vector();
                      // yyyy-mm-dd from the database is shown as dd.mm.yyyy
                      try
                      {
                      String ddd=rs.getString("datumod");  
                      // For example, "2014-03-31" gives day "31", month "03" and year "2014",
                      // shown as "31.03.2014". A null or too-short value throws, and the catch
                      // below adds blank placeholders.
                      String dday=ddd.substring(8);
                      String dmonth=ddd.substring(5,7);
                      String dyear=ddd.substring(0,4);
                      String novi_datum=dday+"."+dmonth+"."+dyear;
                      red.add(novi_datum);
                      ddd=rs.getString("datumdo");
                      dday=ddd.substring(8);
                      dmonth=ddd.substring(5,7);
                      dyear=ddd.substring(0,4);
                      novi_datum=dday+"."+dmonth+"."+dyear;
                      red.add(novi_datum);
                      } 
                     catch(Exception sqlf)
                      {
                          red.add("  .  .    ");
                          red.add("  .  .    ");
                         }
                      
                      // The status text becomes column 2, which ColorCellRenderer parses as an int
                      // for every cell it paints.
                      red.add(Fun.myGetString(rs,"status"));                     
                      results.add(red);
            }
            rs.close();
            stmt_read.close();
             return results;
     } 
    catch (Exception sqle)  {sqle.printStackTrace(); System.out.println(sqle.getMessage()); Fun.ErrDialog(this, sqle.getMessage()); }
    return null;
}
    
 /**
  * Called by JB_refres. setModel makes JTable rebuild its columns from the new model, which drops
  * the widths and renderers set in the constructor, so they are set again here.
  */
 public void pomrefresh()
 {
            java.util.Vector pom=getFileStats(w_poduzece);
            // A null from getFileStats is taken by setDataVector as an empty row list, so the
            // table is emptied.
            _model.setDataVector(pom, vnames);
            jt.setModel(_model);
          
        Font pomfont=new Font("Dialog",Font.BOLD,15); 
        jt.getTableHeader().setFont(pomfont);

        jt.getColumnModel().getColumn(0).setPreferredWidth(200);
        jt.getColumnModel().getColumn(1).setPreferredWidth(200);
        jt.getColumnModel().getColumn(2).setPreferredWidth(56);
        
        DecimalFormat kune = new DecimalFormat("##,###,##0.00");
        ColorDecimalRenderer decimal_right = new ColorDecimalRenderer(kune);
        decimal_right.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
        ColorCellRenderer renderer_right = new ColorCellRenderer();
        renderer_right.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
        ColorCellRenderer renderer_center = new ColorCellRenderer();
        renderer_center.setHorizontalAlignment(DefaultTableCellRenderer.CENTER);
        ColorCellRenderer renderer_left = new ColorCellRenderer();
        renderer_left.setHorizontalAlignment(DefaultTableCellRenderer.LEFT);
        
        TableColumn namecol0 = jt.getColumnModel().getColumn(0);
        namecol0.setCellRenderer(renderer_right);     
        TableColumn namecol1 = jt.getColumnModel().getColumn(1);
        namecol1.setCellRenderer(renderer_right);     
        TableColumn namecol2 = jt.getColumnModel().getColumn(2);
        namecol2.setCellRenderer(renderer_center);     
       

            poruka.setForeground(Color.red);poruka.setText(Fun.Convert(" "));
 }
     
/**
 * Formats a date value as day.month.year, so a Date for 31 March 2014 becomes "31.03.2014";
 * SimpleDateFormat.format throws IllegalArgumentException for values it cannot format.
 */
class DateRenderer extends ColorCellRenderer 
{
     private static final long serialVersionUID = 1L;
 
    DateFormat  formatter = new SimpleDateFormat("dd.MM.yyyy");
    public DateRenderer() { super(); }
    public void setValue(Object value) {
        if (formatter==null) 
        {
            formatter = DateFormat.getDateInstance();
            setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
        }
    	setText((value == null) ? "" : formatter.format(value));
        setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
    }
 }

/**
 * DefaultTableCellRenderer reuses one component for every cell, so each call must set the
 * background again; otherwise the previous cell's colour would carry over.
 */
class ColorCellRenderer extends DefaultTableCellRenderer
{
    private static final long serialVersionUID = 1L;
    public ColorCellRenderer() { super(); }
    
    // row background follows the status column: green when positive, red otherwise
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
            Component pt = super.getTableCellRendererComponent(table,value,isSelected, hasFocus, row, column);
            double dug=0;
            // The status is read from the view column that holds model column 2, so the tint
            // follows the status even if columns are moved. A non-integer status, such as an empty
            // string, throws NumberFormatException while painting.
            dug=(Integer.parseInt((String)table.getValueAt(row,table.convertColumnIndexToView(2))));
            // For example, a status of "1" gives the green tint, while "0" or a negative value
            // gives the red tint. The tint is set after the superclass applies the selection
            // colours, so it replaces them on selected rows as well.
            if (dug>0) super.setBackground(new Color(224, 240, 224)); 
            else  super.setBackground(new Color(240, 224, 224)); 
            
            return pt;
    }
}   

/**
 * Formats Double values with the given DecimalFormat; for example, 1234567.5 with "##,###,##0.00"
 * is shown as "1,234,567.50" in a locale with comma grouping. Other values are shown with
 * toString.
 */
class ColorDecimalRenderer extends ColorCellRenderer 
{
    private static final long serialVersionUID = 1L;
    DecimalFormat formatter ;
    ColorDecimalRenderer ( String pattern) {     this(new DecimalFormat(pattern)); }
    ColorDecimalRenderer ( DecimalFormat  formatter)
    {
        super();
        this.formatter = formatter;
        setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
    }
    public void setValue(Object value) 
    {   
        if (value == null)  setText("");
        else
         if (value instanceof Double) setText(formatter.format(((Double)value).doubleValue())); 
        else setText(value.toString());
    }
}
     
    /**
     * Exceptions thrown while building the frame are printed, and no window is shown.
     */
    public static void main(String[] args)
    {
       try
      {
     	    Pd52p01 tf = new Pd52p01(args);
            tf.setVisible(true);
      }
        catch (Exception e)
        {
            e.printStackTrace();
            System.out.println("Error in main");
        }
      
      
   }
    

}
