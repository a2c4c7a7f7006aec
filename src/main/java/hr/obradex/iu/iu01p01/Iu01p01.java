/*
 * Shows the rows of table i_tinvest for one poduzece in a read-only JTable and opens other screens
 * for changes to them. The constructor copies seven context values from args, reads settings
 * through IniXml and opens one JDBC connection. It then loads rows through getFileStats and builds
 * the table, its renderers and a row of buttons. Each button except help and refresh first calls
 * Autorizacija with a screen id in par[6], then puts the operator there and passes par to the
 * child screen. pomrefresh reruns the same query into _model and re-applies the column setup.
 * Column 0 is empty or an icon path, and that marks a row as locked; this one value drives row
 * shading and which buttons are enabled.
 */
package hr.obradex.iu.iu01p01;

import hr.obradex.iu.iu02p01.Iu02p01;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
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
import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import sun.swing.DefaultLookup;

public class Iu01p01 extends MyJFrame
{
   /**
    * Base name of the help PDF, which the help button opens as helpDirectory + "/" + w_prghelp +
    * ".pdf".
    */
   public String w_prghelp="Iu01p01";
   
   /**
    * These settings are filled from IniXml.opcije in the constructor, and each gets "N/A" when its
    * key is absent.
    */
   public String helpDirectory="";
   public String databaseDirectory="";
   public String sNameOfPdf="";
   public String acrobatpath="";
   public String pdfDirectory="";
   public String dbDriver="";
   public String dbUrl="";
   public String dbUser="";
   public String dbPassword="";    
   /**
    * One connection is opened in the constructor, used by every getFileStats call, and closed when
    * the window closes. It stays null if the connection attempt failed.
    */
   public Connection con;
   int wbrojac=0;
   protected JLabel poruka;
      
   /**
    * Appended as is after the fixed where clause and before sql_order. Because the query already
    * has a where clause, any text put here has to start with " and ". Being public, it can be
    * changed from outside before pomrefresh reruns the query.
    */
   public String sql_where="";
   /**
    * The leading space matters because this is concatenated straight after the where text.
    */
   public String sql_order=" order by sifrai ";   
   /**
    * Context values taken from args[0] to args[6] in that order. They are copied into indices 0 to
    * 5 of every par array, and w_operater goes into index 6.
    */
   public String w_poduzece="0",w_nivo="0",w_skladiste="0",w_trgovina="0",w_godina="0",w_status="0",w_operater="";
   
   /**
    * Holds this frame so the anonymous listeners, where this means the listener, can hand the
    * frame to child screens.
    */
   Iu01p01    f1;
   JTable jt;
   Vector<String> vnames;
   /**
    * Stays empty until the first pomrefresh. The constructor's JTable builds its own model from
    * the vectors, and pomrefresh later swaps in this one.
    */
   DefaultTableModel _model = new DefaultTableModel();
   
     /**
      * Needs at least seven args, because each of args[0] to args[6] is read before anything else.
      */
     public Iu01p01(String[] args)
      {
         super.setTitle( Fun.Convert("Odr`avanje investicija"));
         f1=this;
        
         setSize(870,600);
         w_poduzece=args[0];
         w_nivo=args[1];
         w_skladiste=args[2];
         w_trgovina=args[3];
         w_godina=args[4];
         w_status=args[5];
         w_operater=args[6];
         
         try
         {
          try
          {
            // A failure here is only printed and construction continues, so the settings reads
            // below take whatever IniXml.opcije holds.
            IniXml.IniXml();
          }
          catch( Exception ep )
          {ep.printStackTrace();}

          helpDirectory    = IniXml.opcije.get("helpDirectory", "N/A");
          databaseDirectory= IniXml.opcije.get("databaseDirectory", "N/A");
          pdfDirectory     = IniXml.opcije.get("pdfDirectory", "N/A");
          acrobatpath      = IniXml.opcije.get("acrobatpath", "N/A");  
          dbDriver         = IniXml.opcije.get("dbDriver", "N/A");
          dbUrl            = IniXml.opcije.get("dbUrl", "N/A");
          dbUser           = IniXml.opcije.get("dbUser", "N/A");
          dbPassword       = IniXml.opcije.get("dbPassword", "N/A");
        
         
         try
         {
          String databaseDriverName = dbDriver;
          // The driver class name comes from the settings. If the class or the connection fails,
          // con stays null and the error is printed and shown to the user.
          Class.forName(databaseDriverName).newInstance();
          // On failure the error is printed and shown, and the frame is still built with a null
          // connection.
          con = DriverManager.getConnection(dbUrl, dbUser,dbPassword);
         }
         catch( Exception sqle )
         {
          sqle.printStackTrace();System.out.println (sqle.getMessage());
          Fun.ErrDialog(null,"Greska kod spajanja na bazu: "+sqle.getMessage());
         }

         } catch (Exception e) {e.printStackTrace();System.out.println ("Error in main");}
    
           // Overwrites the untrimmed copy from above. getFileStats trims it again before turning
           // it into a BigDecimal.
           w_poduzece=args[0].trim();  
           addWindowListener( new WindowAdapter() 
           {
             // Closes the shared connection when the window closes. Any exception, including a
             // null connection, is swallowed so closing never fails.
             public void windowClosing( WindowEvent e)
             {
              try
              {
               con.close();
              }
              catch( Exception ee )
              {}
             }
            });
         // Each row vector must match vnames column by column: lock marker, sifrai, nazivi,
         // sifpla, datpiv, formatted iznosk, vlainv, konto.
         Vector stats=getFileStats();
         vnames=new Vector<String>();
         // Column 0 has an empty header because it only shows the lock icon.
         vnames.add(Fun.Convert(""));
         vnames.add(Fun.Convert("Investicija"));
         vnames.add(Fun.Convert("Naziv investicije "));
         vnames.add(Fun.Convert("Plan"));
         vnames.add(Fun.Convert("Pocetak"));
         vnames.add(Fun.Convert("Planirani tro\u0161ak"));
         vnames.add(Fun.Convert("Vlasnik"));
         vnames.add(Fun.Convert("Konto"));

         jt=new JTable(stats,vnames)
           {  
           // Every cell is read-only. Adding and changing rows happen only through the child
           // screens opened by the buttons.
           public boolean isCellEditable(int rowIndex, int mColIndex)  
             {  
              return false;  
             }  
            };
         jt.setRowSelectionAllowed(true);
         // With auto-resize off, the preferred widths below are kept as set, and the scroll pane
         // scrolls sideways when the columns are wider than the view.
         jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
         jt.setColumnSelectionAllowed(false);
         JScrollPane jsp = new JScrollPane(jt);
         this.getContentPane().add(jsp,BorderLayout.CENTER);
         this.getContentPane().setBounds(75,90,870,870);
         
         Font pomfont=new Font("Dialog",Font.BOLD,15);
        
        jt.getTableHeader().setFont(pomfont);
        
        MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
        
        // Puts the same multi-line header renderer on every column.
        Enumeration<?> enum1 = jt.getColumnModel().getColumns();
        
        while (enum1.hasMoreElements()) 
        {
            ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
        }
        
        jt.setRowHeight(20); 
        
        // The widths add up to 860 pixels (30+90+300+60+80+120+90+90), just under the 870 pixel
        // frame width.
        jt.getColumnModel().getColumn(0).setPreferredWidth(30); 
        jt.getColumnModel().getColumn(1).setPreferredWidth(90);
        jt.getColumnModel().getColumn(2).setPreferredWidth(300);
        jt.getColumnModel().getColumn(3).setPreferredWidth(60);
        jt.getColumnModel().getColumn(4).setPreferredWidth(80);
        jt.getColumnModel().getColumn(5).setPreferredWidth(120);
        jt.getColumnModel().getColumn(6).setPreferredWidth(90);   
        jt.getColumnModel().getColumn(7).setPreferredWidth(90);  
        
        // Create a renderer for the JTable
        ColorCellRenderer renderer_right = new ColorCellRenderer();
        // One right-aligned shading renderer is shared by columns 1 to 3 and 5 to 7. Column 4 gets
        // the date renderer and column 0 the icon renderer.
        renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
        DateRenderer renderer_date = new DateRenderer();
        renderer_date.setHorizontalAlignment(SwingConstants.RIGHT);
        DefaultTableCellRenderer renderer_image = new ImageRenderer();
        // Set the columns to use this renderer
        TableColumn namecol0 = jt.getColumnModel().getColumn(0);
        namecol0.setCellRenderer(renderer_image);
        TableColumn namecol1 = jt.getColumnModel().getColumn(1);
        namecol1.setCellRenderer(renderer_right);
        TableColumn namecol2 = jt.getColumnModel().getColumn(2);
        namecol2.setCellRenderer(renderer_right);       
        TableColumn namecol3 = jt.getColumnModel().getColumn(3);
        namecol3.setCellRenderer(renderer_right);        
        TableColumn namecol4 = jt.getColumnModel().getColumn(4);
        namecol4.setCellRenderer(renderer_date);        
        TableColumn namecol5 = jt.getColumnModel().getColumn(5);
        namecol5.setCellRenderer(renderer_right);        
        TableColumn namecol6 = jt.getColumnModel().getColumn(6);
        namecol6.setCellRenderer(renderer_right);       
        TableColumn namecol7 = jt.getColumnModel().getColumn(7);
        namecol7.setCellRenderer(renderer_right);        

//========================================================================================================================       
//----------------------------------dodavanje tipki----------------------------------------------------------------------
//======================================================================================================================== 
        JButton JB_dodavanje = new JButton("Dodavanje");
        JB_dodavanje.setMnemonic(KeyEvent.VK_D);        
        JButton JB_ispravak = new JButton("Ispravak");
        JB_ispravak.setMnemonic(KeyEvent.VK_I);  
        JButton JB_brisi = new JButton("Brisanje");
        JB_brisi.setMnemonic(KeyEvent.VK_B);  
        JButton JB_zatvaranjein = new JButton("Zatvori / Otvori investiciju");
        JB_zatvaranjein.setMnemonic(KeyEvent.VK_V);
        JButton JB_ugovori       = new JButton("Ugovori");
        JB_ugovori.setMnemonic(KeyEvent.VK_U);
        JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
        JB_trazi.setMnemonic(KeyEvent.VK_T);        
        JButton JB_refres = new JButton(Fun.Convert("Osvije`i"));
        JB_refres.setMnemonic(KeyEvent.VK_O);           
        JButton JB_help          = new JButton( Fun.Convert("Pomo}"));
        JB_help.setMnemonic(KeyEvent.VK_H);        

    JB_dodavanje.addActionListener(
       new ActionListener()
       {
        public void actionPerformed(ActionEvent event)
        {
            // par[6] first carries the screen id that Autorizacija checks. Only after approval is
            // it overwritten with the operator. par[7] is "0" here, where the edit button passes
            // the selected sifrai instead.
            String[] par={"","","","","","","","","","","","",""};  
            par[0]=w_poduzece;
            par[1]=w_nivo;
            par[2]=w_skladiste;
            par[3]=w_trgovina;
            par[4]=w_godina;
            par[5]=w_status;
            par[6]="Iu01p01_1"; 
            // Nothing is opened unless Autorizacija returns true. Otherwise an error dialog is
            // shown and par is not changed further.
            Boolean bAutor=Autorizacija.Autorizacija(par);
            if(bAutor==true)
                                {                            
                 try
                 {
                 par[6]=w_operater; 
                 par[7]="0";   
                 Iu01p01_1.main(par,f1);                 
            
                 // poruka is only read when a button is pressed, so it is already assigned by then
                 // even though it is created after the listeners.
                 poruka.setForeground(Color.red);
                 poruka.setText(Fun.Convert(""));
                 }
                 catch( Exception ep )
                 {ep.printStackTrace();}
                                }
                            else
                            {
                                Fun.ErrDialog(null,"Niste autorizirani!");  
                             }
        }
       }
   );
        
        JB_ispravak.addActionListener(
       new ActionListener()
       {
        public void actionPerformed(ActionEvent event)
        {
            // getSelectedRow returns -1 when no row is selected. That case is checked only after
            // authorization, so an unapproved user sees the authorization error first.
            int yk=jt.getSelectedRow(); 
            String[] par={"",""," ","","","","",""};
            par[0]=w_poduzece;
            par[1]=w_nivo;
            par[2]=w_skladiste;
            par[3]=w_trgovina;
            par[4]=w_godina;
            par[5]=w_status;
            par[6]="Iu01p01_1";            
           
             Boolean bAutor=Autorizacija.Autorizacija(par);
             if(bAutor==true)
                                {                             

                 try
                 {
                  if (yk>-1)//Selecetirana
                  {                     
                    par[6]=w_operater; 
                    // Column 1 holds sifrai, which is the key the child screen gets in par[7].
                    par[7]=jt.getValueAt(yk, 1).toString();//sifra investicije                      
               
                    Iu01p01_1.main(par,f1);
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert(""));
                  }
                  else
                  {
                   poruka.setForeground(Color.red);
                   poruka.setText(Fun.Convert("Selektiraj investiciju za ispravak"));
                  }
                 }
                 catch( Exception ep )
                 {ep.printStackTrace();}
                                }
                            else
                            {
                                Fun.ErrDialog(null,"Niste autorizirani!");  
                             }            
        }
       }
   );         

        JB_brisi.addActionListener(
       new ActionListener()
       {
        public void actionPerformed(ActionEvent event)
        {
            int yk=jt.getSelectedRow(); 
            // Same layout as the edit button, but the id checked is Iu01p01_3 and the delete
            // screen Iu01p01_3 is opened with the selected sifrai.
            String[] par={"",""," ","","","","","","",""};
            par[0]=w_poduzece;
            par[1]=w_nivo;
            par[2]=w_skladiste;
            par[3]=w_trgovina;
            par[4]=w_godina;
            par[5]=w_status;
            par[6]="Iu01p01_3";            
           
             Boolean bAutor=Autorizacija.Autorizacija(par);
             if(bAutor==true)
                                {                             

                 try
                 {
                  if (yk>-1)//Selecetirana
                  {                     
                    par[6]=w_operater; 
                    par[7]=jt.getValueAt(yk, 1).toString();//sifra investicije                      
               
                    Iu01p01_3.main(par,f1);                 
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert(""));
                  }
                  else
                  {
                   poruka.setForeground(Color.red);
                   poruka.setText(Fun.Convert("Selektiraj investiciju za brisanje"));
                  }
                 }
                 catch( Exception ep )
                 {ep.printStackTrace();}
                                }
                            else
                            {
                                Fun.ErrDialog(null,"Niste autorizirani!");  
                             }            
        
        }
       }
   );


       JB_trazi.addActionListener(
       new ActionListener()
       {
        public void actionPerformed(ActionEvent event)
        {             
            // The search screen gets par with par[6] still set to the screen id, and it gets this
            // frame through f1.
            String[] par={"","","","","","",""};
            par[0]=w_poduzece;
            par[1]=w_nivo;
            par[2]=w_skladiste;
            par[3]=w_trgovina;
            par[4]=w_godina;
            par[5]=w_status;
            par[6]="Iu01p01_6";            
           
             Boolean bAutor=Autorizacija.Autorizacija(par);
             if(bAutor==true)
                                {                             

                 try
                 {
                    Iu01p01_6.main(par,f1); 
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert(""));                 
                 }
                 catch( Exception ep )
                 {ep.printStackTrace();}
                                }
                            else
                            {
                                Fun.ErrDialog(null,"Niste autorizirani!");  
                             }            
        
        }
       }
   ); 
       
       JB_refres.addActionListener(
       new ActionListener()
       {
        public void actionPerformed(ActionEvent event)
        {             
            String[] par={"","","","","","",""};
            par[0]=w_poduzece;
            par[1]=w_nivo;
            par[2]=w_skladiste;
            par[3]=w_trgovina;
            par[4]=w_godina;
            par[5]=w_status;
            par[6]=w_operater;            
         
            // Reruns the query with the current sql_where and sql_order. The par array built above
            // is not passed to it.
            pomrefresh();
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("")); 
        
        }
       }
   );
        
       JB_help.addActionListener(
         new ActionListener()
         {
         public void actionPerformed(ActionEvent event)
           {
             String ppp="";
             // If helpDirectory is "/help", the path becomes "/help/Iu01p01.pdf". If the setting
             // is missing, it becomes "N/A/Iu01p01.pdf". Fun.run is handed the path as its only
             // argument.
             ppp=helpDirectory+"/"+w_prghelp+".pdf";
             String[] ppp1={ppp};
             try{Fun.run(ppp1);}catch(Exception e ){e.printStackTrace();}

          }
         }
         );      
         

        JB_ugovori.addActionListener(
       new ActionListener()
       {
        public void actionPerformed(ActionEvent event)
        {
            int yk=jt.getSelectedRow(); 
            // Iu02p01 receives a 15-element par with sifrai in index 7 and nazivi from column 2 in
            // index 8. Unlike the other child screens, it is not given this frame.
            String[] par={"","","","","","","","","","","","","","",""};
            par[0]=w_poduzece;
            par[1]=w_nivo;
            par[2]=w_skladiste;
            par[3]=w_trgovina;
            par[4]=w_godina;
            par[5]=w_status;
            par[6]="Iu02p01";            
           
             Boolean bAutor=Autorizacija.Autorizacija(par);
             if(bAutor==true)
                                {                             

                 try
                 {
                  if (yk>-1)//Selecetirana
                  {                         
                     par[6]=w_operater; 
                     par[7]=jt.getValueAt(yk, 1).toString();//sifra investicije
                     par[8]=jt.getValueAt(yk, 2).toString();//naziv investicije   
                        
                   Iu02p01.main(par);                   

                   poruka.setForeground(Color.red);
                   poruka.setText(Fun.Convert(""));
                  }
                  else
                  {
                   poruka.setForeground(Color.red);
                   poruka.setText(Fun.Convert("Selektiraj investiciju za unos ugovora"));
                  }
                 }
                 catch( Exception ep )
                 {ep.printStackTrace();}
                                }
                            else
                            {
                                Fun.ErrDialog(null,"Niste autorizirani!");  
                             }            
        
        }
       }
   );
        
        
         JB_zatvaranjein.addActionListener(
       new ActionListener()
       {
        public void actionPerformed(ActionEvent event)
        {     
             int yk=jt.getSelectedRow();//Vraca index selektiranog reda 
                                       //ili -1 ako nije selektiran           
            String[] par={"","",""," ","","","","","","","",""," ","",""};
            par[0]=w_poduzece;
            par[1]=w_nivo;
            par[2]=w_skladiste;
            par[3]=w_trgovina;
            par[4]=w_godina;
            par[5]=w_status;
            par[6]="Iu01p01_4"; 
            
            Boolean bAutor=Autorizacija.Autorizacija(par);
             if(bAutor==true)
                                {                             
                 try
                 {
                  if (yk>-1)//Selecetirana
                  {

                      par[6]=w_operater;
                      par[7]=jt.getValueAt(yk, 1).toString();//sifra investicije  
                      // Column 0 is empty for rows whose status is not 1, and an icon path for
                      // status 1. So an unlocked row sends "Z" and a locked row sends "O" to
                      // Iu01p01_4.
                      String kljucic=jt.getValueAt(yk, 0).toString();  
                      if(kljucic.compareTo("")==0)
                          par[8]="Z";
                      else
                          par[8]="O";

                      Iu01p01_4.main(par,f1);                  
                    
              
                      poruka.setForeground(Color.red);
                      poruka.setText(Fun.Convert(""));
                  }
                  else
                  {
                   poruka.setForeground(Color.red);
                   poruka.setText(Fun.Convert("Selektiraj investiciju koju treba zatvoriti/otvoriti"));
                  }
                 }
                 catch( Exception ep )
                 {ep.printStackTrace();}
                                }
                            else
                            {
                                Fun.ErrDialog(null,"Niste autorizirani!");  
                             }            
        
        }
       }
   ); 
         
         
         
      // invokeLater defers the check until the selection change has been processed. A locked row
      // disables edit, delete and contracts. Add, close/open, search, refresh and help stay
      // enabled. When nothing is selected (-1), the buttons keep their previous state.
      jt.getSelectionModel().addListSelectionListener(new ListSelectionListener() 
      {
             public void valueChanged(ListSelectionEvent event) 
                {
                    SwingUtilities.invokeLater(new Runnable() 
                    {
                     public void run() 
                        {
                            int yk=jt.getSelectedRow();                             
                            if (yk!=-1)
                               {
                                // A non-empty column 0 means the row came from a status 1 record.
                                if ((jt.getValueAt(yk, 0).toString()!=""))//Znaci da je zakljucana
                                {
                                 JB_ispravak.setEnabled(false);
                                 JB_brisi.setEnabled(false); 
                                 JB_ugovori.setEnabled(false);
                                }
                                else
                                {
                                 JB_ispravak.setEnabled(true);
                                 JB_brisi.setEnabled(true); 
                                 JB_ugovori.setEnabled(true);
                                }           
                               } //if (yk!=-1)
                        } // public void run() 
                      });
             }// public void valueChanged(ListSelectionEvent event) 
       }  );         
         
         
         // Created only after all listeners are registered, which works because the listeners read
         // poruka only when they fire.
         poruka=new JLabel(" ");
         poruka.setHorizontalAlignment(JLabel.CENTER);
         poruka.setForeground(Color.red);        
         poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
         JPanel p1 = new JPanel();
         // JPanel's default FlowLayout ignores the BorderLayout constraints. So the label is
         // centered in its own panel, and the buttons appear left to right in the order they are
         // added.
         p1.add(poruka , BorderLayout.CENTER);
        JPanel p = new JPanel();
        p.add(JB_dodavanje , BorderLayout.CENTER);
        p.add(JB_ispravak , BorderLayout.CENTER);
        p.add(JB_brisi , BorderLayout.CENTER);
        p.add(JB_zatvaranjein, BorderLayout.CENTER);
        p.add(JB_ugovori, BorderLayout.CENTER);
        p.add(JB_trazi , BorderLayout.CENTER);
        p.add(JB_refres , BorderLayout.CENTER);
        p.add(JB_help, BorderLayout.CENTER);
        Container contentPane1= getContentPane();
        // Adding jsp again moves it from CENTER, where it was placed earlier, to NORTH. That frees
        // CENTER for the message panel, and the buttons sit at the bottom.
        contentPane1.add(jsp,BorderLayout.NORTH);
        contentPane1.add(p1, BorderLayout.CENTER);        
        contentPane1.add(p,BorderLayout.SOUTH);
        Fun.center(this);        
      } // public Iu01p01(String[] args)
      
      
      
      //metoda koja povlači atribute datoteke i smješta ih u Vector, koji je
      //naknadno dodan u JTable
      public Vector getFileStats() 
      {
          // Returns a Vector of row vectors, or null after any exception such as a failed query or
          // a non-numeric w_poduzece. It builds each row in the column order that vnames expects.
          try
          {
            
            // Status 0 rows are always listed. Other rows are listed only when w_godina falls
            // between the year of datpiv and the year of datziv. For example, with w_godina
            // "2020", a status 1 row from 2018 to 2021 is included, and one ending in 2019 is left
            // out.
            String sql = "select  poduzece, oj     , sifrai , nazivi , sifpla ,  status ,  datpiv ,  datziv ,  iznosk ,  iznosd ,  vlainv ,  sifval ,  konto     "+
                         "from i_tinvest where  poduzece = ?"+
                         " and (status = 0 or ((extract(year from datpiv) <= ?)"+
                         " and (extract(year from datziv) >= ?)))"+ 
                         sql_where+sql_order;
            PreparedStatement stmt_read    = con.prepareStatement(sql);
            // The company is bound as a BigDecimal. The year is bound as a string in both places
            // and compared with extract(year ...).
            stmt_read.setBigDecimal(1, new BigDecimal(w_poduzece.trim()));
            stmt_read.setString(2, w_godina);
            stmt_read.setString(3, w_godina);
            ResultSet rs      = stmt_read.executeQuery();

//--------------od---------dohvat vrijednosti--------------------------------------------------------------------
            
            Vector results=new Vector();
            Vector red=null;
            // Grouping and decimal signs follow the default locale. Where those are comma and
            // point, an iznosk of 1234567.5 shows as "1,234,567.50", and 0 shows as "0.00".
            DecimalFormat   fiznos  = new DecimalFormat("####,###,##0.00");           
            while(rs.next())
            {
              red=new Vector();
              // Status 1 stores an icon path relative to the working directory, which
              // ImageRenderer loads when painting. Any other status stores an empty string, and
              // that string is the lock marker read by the shading, the close/open button and the
              // selection listener.
              if(Fun.myGetInt(rs, "status")==1)
              {
              red.add("src/hr/obradex/iu/lock.png");
              }
              else
              {
              red.add("");
              } 
              red.add(Fun.myGetString(rs, "sifrai"));
              red.add(Fun.myGetString(rs, "nazivi"));

              red.add(Fun.myGetString(rs, "sifpla"));             
                              
              // The date is kept as an object rather than text so that DateRenderer can format it.
              red.add(Fun.myGetDate(rs,"datpiv"));              
  
              red.add(fiznos.format(Fun.myGetDouble(rs,"iznosk")));
              red.add(Fun.myGetString(rs, "vlainv"));
              red.add(Fun.myGetString(rs, "konto"));
            
              results.add(red);
            }            
            rs.close();          
            stmt_read.close();
            
            return results;
          }
          catch( Exception sqle )
          {
           sqle.printStackTrace();System.out.println (sqle.getMessage());
          }
          // Reached only after an exception has been printed, so callers get null instead of rows.
          return null;   
        
      }
      
  //----------------Pomocni refresh-------------------------------------------------------------
  public void pomrefresh()
      {
          // Reloads the rows and rebuilds the column setup the constructor made. The par array
          // filled here is not used afterwards.
          Fun.MyDebug(" u pom refreshhhhhh !!!"); 
          String[] par={"","","","","","",""};
          par[0]=w_poduzece;
          par[1]=w_nivo;
          par[2]=w_skladiste;
          par[3]=w_trgovina;
          par[4]=w_godina;
          par[5]=w_status;
          par[6]=w_operater;
          Vector pom=getFileStats();
          // Replaces all rows of _model and sets vnames as the column headers again.
          _model.setDataVector(pom, vnames);

          // Setting a model rebuilds the table's columns from it. That drops the header renderers,
          // widths and cell renderers, which is why all of them are applied again below.
          jt.setModel(_model);

          Font pomfont=new Font("Dialog",Font.BOLD,15);
        
        
        jt.getTableHeader().setFont(pomfont);
        
        MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
        
        Enumeration<?> enum1 = jt.getColumnModel().getColumns();
        
        while (enum1.hasMoreElements()) 
        {
            ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
        }
        jt.getColumnModel().getColumn(0).setPreferredWidth(30); 
        jt.getColumnModel().getColumn(1).setPreferredWidth(90);
        jt.getColumnModel().getColumn(2).setPreferredWidth(300);
        jt.getColumnModel().getColumn(3).setPreferredWidth(60);
        jt.getColumnModel().getColumn(4).setPreferredWidth(80);
        jt.getColumnModel().getColumn(5).setPreferredWidth(120);
        jt.getColumnModel().getColumn(6).setPreferredWidth(90);   
        jt.getColumnModel().getColumn(7).setPreferredWidth(90);    
        
        
        // Create a renderer for the JTable
        ColorCellRenderer renderer_right = new ColorCellRenderer();
        renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
         DateRenderer renderer_date = new DateRenderer();
        renderer_date.setHorizontalAlignment(SwingConstants.RIGHT);
        
         
        DefaultTableCellRenderer renderer_image = new ImageRenderer();
        
        // Set the columns to use this renderer
        TableColumn namecol0 = jt.getColumnModel().getColumn(0);
        namecol0.setCellRenderer(renderer_image);
        
        TableColumn namecol1 = jt.getColumnModel().getColumn(1);
        namecol1.setCellRenderer(renderer_right);
        
        TableColumn namecol2 = jt.getColumnModel().getColumn(2);
        namecol2.setCellRenderer(renderer_right);
       
        TableColumn namecol3 = jt.getColumnModel().getColumn(3);
        namecol3.setCellRenderer(renderer_right);
        
        TableColumn namecol4 = jt.getColumnModel().getColumn(4);
        namecol4.setCellRenderer(renderer_date);
        
        TableColumn namecol5 = jt.getColumnModel().getColumn(5);
        namecol5.setCellRenderer(renderer_right);
        
        TableColumn namecol6 = jt.getColumnModel().getColumn(6);
        namecol6.setCellRenderer(renderer_right);   
        
        TableColumn namecol7 = jt.getColumnModel().getColumn(7);
        namecol7.setCellRenderer(renderer_right);       

            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("")); 
          
        
      }   
      
      /**
       * Extends the shading renderer so date cells get the same locked or selected background.
       * setValue is called from the superclass during rendering.
       */
      class DateRenderer extends ColorCellRenderer
      {
        private static final long serialVersionUID = 1L;

        /**
         * Formats with day, month and four-digit year, so 5 March 2021 shows as "05.03.2021".
         */
        DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");

        public void setValue(Object value)
        {
          if (formatter==null)
            {
             formatter = DateFormat.getDateInstance();                     
             setHorizontalAlignment(SwingConstants.RIGHT);
            }
          // A null value shows as empty text. Any other value is handed to DateFormat.format,
          // which accepts Date or Number values.
          setText((value ==null) ? "" : formatter.format(value));
          setHorizontalAlignment(SwingConstants.RIGHT);
      }             
           
      }    
      
      /**
       * Draws column 0 as a centered icon loaded from the path stored in the cell. An empty path
       * gives no icon.
       */
      class ImageRenderer extends ColorCellRenderer
      { 
        private static final long serialVersionUID = 1L;
       JLabel lbl = new JLabel();
        
       ImageRenderer()
       { 
        super();
       }
       
       /**
        * Returns the one shared label instead of the superclass component. So neither the lock
        * shading nor the selection colour is applied to this column, and a new ImageIcon is built
        * on every paint.
        */
       public Component getTableCellRendererComponent(JTable table,
                                            Object value,
                                            boolean isSelected,
                                            boolean hasFocus,
                                            int row, int column){
        ImageIcon icon = new ImageIcon((String)value);
        lbl.setOpaque(true);
        lbl.setIcon(icon);
        lbl.setHorizontalAlignment( SwingConstants.CENTER );
        return lbl;
      }   
    }
      
      /**
       * Gives locked rows a light grey background and other rows white, and keeps the
       * look-and-feel selection colour for selected rows.
       */
      class ColorCellRenderer extends DefaultTableCellRenderer  
      {
        private static final long serialVersionUID = 1L;
        
        public ColorCellRenderer() { }  
        @Override 
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) 
        {  
            // The selection background is looked up before the superclass call, so it can be
            // restored after the lock shading below.
            Color oldColor = DefaultLookup.getColor(this, ui, "Table.selectionBackground");
			Component pt = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			// Converting model column 0 to its view index keeps the lock check correct even if the
			// user drags columns into another order.
			String zakljucano = table.getValueAt(row, table.convertColumnIndexToView(0)).toString();
			// For example, a row whose column 0 holds the icon path gets grey (240,240,240), and a
			// row with an empty marker gets white.
			if (zakljucano.compareTo("")!=0)
				super.setBackground(new Color(240, 240, 240));  
			else{
				super.setBackground(new Color(255,255, 255));
			}		

			// Selection wins over lock shading, so a selected locked row shows the selection
			// colour.
			if (isSelected){
				super.setBackground(oldColor);
			}

			return pt;
        }  
    }    
      
      
     /**
      * Starts the screen with the seven context arguments. Any exception from the constructor is
      * printed, and no window is shown.
      */
     public static void main(String[] args)
     {
        try
        {      
            Iu01p01 tf = new Iu01p01(args);
            tf.setVisible(true);  
        } 
        catch (Exception e) {e.printStackTrace();System.out.println ("Error in main");}            
     }     
    
}
